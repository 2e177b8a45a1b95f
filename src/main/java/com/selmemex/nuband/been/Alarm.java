/*
 * Holds one profile's smart-alarm settings as plain ints. DatabaseProvider.queryAlarm fills every
 * field from its TABLE_ALARM column, and alarmValues writes each one back, keyed by
 * KEY_PROFILE_ID. No setter checks a range, so only whoever sets the values keeps the 0/1 and
 * 0..23 rules.
 */
package com.selmemex.nuband.been;

/**
 * The smart alarm. state and the days are 1 for on, 0 for off; hour is 0..23.
 */
public class Alarm {

	private int state;
	private int hour;
	private int minute;
	/**
	 * Stored as is in KEY_DURATION; this class sets no unit or range for it.
	 */
	private int duration;
	/**
	 * One flag per weekday, each in its own KEY_ column; for example, monday goes to KEY_MONDAY.
	 */
	private int monday;
	private int tuesday;
	private int wednesday;
	private int thursday;
	private int friday;
	private int saturday;
	private int sunday;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getMonday() {
		return monday;
	}

	public void setMonday(int monday) {
		this.monday = monday;
	}

	public int getTuesday() {
		return tuesday;
	}

	public void setTuesday(int tuesday) {
		this.tuesday = tuesday;
	}

	public int getWednesday() {
		return wednesday;
	}

	public void setWednesday(int wednesday) {
		this.wednesday = wednesday;
	}

	public int getThursday() {
		return thursday;
	}

	public void setThursday(int thursday) {
		this.thursday = thursday;
	}

	public int getFriday() {
		return friday;
	}

	public void setFriday(int friday) {
		this.friday = friday;
	}

	public int getSaturday() {
		return saturday;
	}

	public void setSaturday(int saturday) {
		this.saturday = saturday;
	}

	public int getSunday() {
		return sunday;
	}

	public void setSunday(int sunday) {
		this.sunday = sunday;
	}
}
