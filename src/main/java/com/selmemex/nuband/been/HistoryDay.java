package com.selmemex.nuband.been;

import java.util.Calendar;

/**
 * One day folded from its hours, as the week, month and year views show it.
 */
public class HistoryDay {

	/** The day, at 00:00. */
	private Calendar date;
	private int step;
	private int burn;
	/** Sleep rating 0..100, set by CalculateHelper.calculateSleepQuality. */
	private int sleepQuality;
	/** Hours with at least one step. */
	private int activeHour;
	private int deepSleepHour;
	private int lightSleepHour;
	/** Sleep moves of all the day's hours, which the sleep rating uses. */
	private int sleepMove;

	public Calendar getDate() {
		return date;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getBurn() {
		return burn;
	}

	public void setBurn(int burn) {
		this.burn = burn;
	}

	public int getSleepQuality() {
		return sleepQuality;
	}

	public void setSleepQuality(int sleepQuality) {
		this.sleepQuality = sleepQuality;
	}

	public int getActiveHour() {
		return activeHour;
	}

	public void setActiveHour(int activeHour) {
		this.activeHour = activeHour;
	}

	public int getDeepSleepHour() {
		return deepSleepHour;
	}

	public void setDeepSleepHour(int deepSleepHour) {
		this.deepSleepHour = deepSleepHour;
	}

	public int getLightSleepHour() {
		return lightSleepHour;
	}

	public void setLightSleepHour(int lightSleepHour) {
		this.lightSleepHour = lightSleepHour;
	}

	public int getSleepMove() {
		return sleepMove;
	}

	public void setSleepMove(int sleepMove) {
		this.sleepMove = sleepMove;
	}
}
