package com.selmemex.nuband.been;

import java.util.Calendar;

/**
 * One month folded from its days, for the year view.
 */
public class HistoryMonth {

	/** The first day of the month, at 00:00. */
	private Calendar date;
	private int step;
	private int burn;
	/** Active hours of the month. */
	private int totalActivity;
	private int totalDeepSleep;
	private int totalLightSleep;
	private int totalAwake;
	/** Sum of the daily sleep ratings; divided by dayAmount for the average. */
	private int totoalSleepQuality;
	/** Number of days of the month that hold records. */
	private int dayAmount;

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

	public int getTotalActivity() {
		return totalActivity;
	}

	public void setTotalActivity(int totalActivity) {
		this.totalActivity = totalActivity;
	}

	public int getTotalDeepSleep() {
		return totalDeepSleep;
	}

	public void setTotalDeepSleep(int totalDeepSleep) {
		this.totalDeepSleep = totalDeepSleep;
	}

	public int getTotalLightSleep() {
		return totalLightSleep;
	}

	public void setTotalLightSleep(int totalLightSleep) {
		this.totalLightSleep = totalLightSleep;
	}

	public int getTotalAwake() {
		return totalAwake;
	}

	public void setTotalAwake(int totalAwake) {
		this.totalAwake = totalAwake;
	}

	public int getTotoalSleepQuality() {
		return totoalSleepQuality;
	}

	public void setTotoalSleepQuality(int totoalSleepQuality) {
		this.totoalSleepQuality = totoalSleepQuality;
	}

	public int getDayAmount() {
		return dayAmount;
	}

	public void setDayAmount(int dayAmount) {
		this.dayAmount = dayAmount;
	}
}
