/*
 * Holds one day's totals as the band's screen shows them; DatabaseProvider keeps one TABLE_SCREEN
 * row per profile, device and day.
 */
package com.selmemex.nuband.been;

import java.util.Calendar;

/**
 * The band's screen totals of one day.
 */
public class ScreenData {

	/**
	 * Only the day is stored, as KEY_DATE text; queryScreen returns a clone of the date it was
	 * asked for, time of day included.
	 */
	private Calendar date;
	private int step;
	/** The distance the band shows, in its unit. */
	private double distance;
	private int burn;
	/** Goal percent. */
	private int goal;
	/**
	 * Written to the column spelled KEY_BATTARY.
	 */
	private int battery;
	/** 0 metric, 1 imperial. */
	private int unit;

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

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getBurn() {
		return burn;
	}

	public void setBurn(int burn) {
		this.burn = burn;
	}

	public int getGoal() {
		return goal;
	}

	public void setGoal(int goal) {
		this.goal = goal;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}
}
