/*
 * Holds one profile's inactivity-reminder settings as plain ints. DatabaseProvider.queryReminder
 * fills every field from TABLE_REMINDER, and reminderValues writes each one back, keyed by
 * KEY_PROFILE_ID. No setter checks its value, so the 0/1 flags and the 0..24 hours rely on the
 * caller.
 */
package com.selmemex.nuband.been;

/**
 * The inactivity reminder. state and the days are 1 for on, 0 for off; hours are 0..24.
 */
public class Reminder {

	private int state;
	/**
	 * Stored in KEY_HOUR_BEGIN and KEY_HOUR_END; nothing here requires begin to come before end.
	 */
	private int begin_hour;
	private int end_hour;
	/**
	 * Stored in the column named INTERVAL, which has no KEY_ prefix; its unit is not set here.
	 */
	private int interval;
	/**
	 * One flag per weekday; for example, monday goes to KEY_MONDAY.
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

	public int getBegin_hour() {
		return begin_hour;
	}

	public void setBegin_hour(int begin_hour) {
		this.begin_hour = begin_hour;
	}

	public int getEnd_hour() {
		return end_hour;
	}

	public void setEnd_hour(int end_hour) {
		this.end_hour = end_hour;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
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
