/*
 * Gives static read and write calls over one SQLite database, grouped by table: profile, goal,
 * alarm, reminder, hour history, screen, reset records and devices. Every call first goes through
 * getDatabase, which keeps one DatabaseOpenHelper for the current application context and hands
 * out its writable database. Each table has a *Values builder shared by its insert and its update,
 * so both write the same columns. Settings rows are matched by _id or KEY_PROFILE_ID, and history
 * rows by profile, device and a day or hour text key. Inserts never look for an existing row, so a
 * second insert for the same key adds another row, and the single-row queries read whichever row
 * the cursor returns first.
 */
package com.selmemex.nuband.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selmemex.nuband.been.Alarm;
import com.selmemex.nuband.been.Goal;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.Profile;
import com.selmemex.nuband.been.Reminder;
import com.selmemex.nuband.been.ScreenData;
import com.selmemex.nuband.helper.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reads and writes the app's one database, whose schema DatabaseOpenHelper creates. A query that
 * finds nothing returns null, a list query an empty list. Days are stored as
 * CalendarHelper.getYyyy_MM_dd text and hours as CalendarHelper.getYyyy_MM_dd_HH text.
 */
public class DatabaseProvider {

	/**
	 * File name the helper opens; a different name means a different, separate database file.
	 */
	private static final String DATABASE_NAME = "nuband.db";
	/**
	 * Schema version handed to DatabaseOpenHelper each time a new helper is built.
	 */
	private static final int DATABASE_VERSION = 2;

	/**
	 * Shared by all calls; replaced only when the application context changes, and only inside the
	 * synchronized getDatabase.
	 */
	private static DatabaseOpenHelper helper;
	/** The application context the helper was opened with. */
	private static Context helperContext;

	/**
	 * The shared database. It is opened again when asked for by another application (a new
	 * process, or a new test), so no caller gets a database of an application that is gone.
	 */
	private static synchronized SQLiteDatabase getDatabase(Context ctx) {
		// Keying on the application context rather than an activity lets every activity share one
		// helper; a context that returns no application context is used as it is.
		Context app = ctx.getApplicationContext();
		if (app == null) {
			app = ctx;
		}
		// A call from a new application context closes the old helper before building the new one,
		// so this class never holds two helpers at once.
		if (helper == null || helperContext != app) {
			if (helper != null) {
				helper.close();
			}
			helper = new DatabaseOpenHelper(app, DATABASE_NAME, null, DATABASE_VERSION);
			helperContext = app;
		}
		// Reads also use the writable database; no separate read-only handle is kept.
		return helper.getWritableDatabase();
	}

	/**
	 * Turns each value into its String.valueOf text for selection arguments; a null becomes the
	 * four-letter text null, not an SQL NULL.
	 */
	private static String[] args(Object... values) {
		String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = String.valueOf(values[i]);
		}
		return result;
	}

	/** The hour of cal in millis, minutes and below cut off. */
	private static long hourMillis(Calendar cal) {
		// Cloned so the caller's Calendar is left unchanged. Example: 14:37:12.500 becomes
		// 14:00:00.000 of the same day, in that Calendar's time zone.
		Calendar c = (Calendar) cal.clone();
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	// ---------------------------------------------------------------- profile

	public static Profile queryProfile(Context ctx, int id) {
		Profile profile = null;
		// Matches the row's _id; the profile stays null when no row has that id.
		Cursor cursor = getDatabase(ctx).query("TABLE_PROFILE", null, "_id = ?", args(id),
				null, null, null);
		// Only the first row is read, and the cursor is closed on both paths before returning.
		if (cursor.moveToFirst()) {
			profile = new Profile();
			profile.setName(cursor.getString(cursor.getColumnIndex("KEY_NAME")));
			profile.setLanguage(cursor.getString(cursor.getColumnIndex("KEY_LANGUAGE")));
			profile.setGender(cursor.getInt(cursor.getColumnIndex("KEY_GENDER")));
			profile.setHeight(cursor.getDouble(cursor.getColumnIndex("KEY_HEIGHT")));
			profile.setWeight(cursor.getDouble(cursor.getColumnIndex("KEY_WEIGHT")));
			profile.setAge(cursor.getInt(cursor.getColumnIndex("KEY_AGE")));
			profile.setDatetimeBegin(cursor.getString(cursor.getColumnIndex("KEY_DATETIME_BEGIN")));
			profile.setDatetimeEnd(cursor.getString(cursor.getColumnIndex("KEY_DATETIME_END")));
		}
		cursor.close();
		return profile;
	}

	/**
	 * Shared by insert and update, so both write the same eight columns; _id is left to the table.
	 */
	private static ContentValues profileValues(Profile profile) {
		ContentValues values = new ContentValues();
		values.put("KEY_NAME", profile.getName());
		values.put("KEY_LANGUAGE", profile.getLanguage());
		values.put("KEY_GENDER", profile.getGender());
		values.put("KEY_HEIGHT", profile.getHeight());
		values.put("KEY_WEIGHT", profile.getWeight());
		values.put("KEY_AGE", profile.getAge());
		values.put("KEY_DATETIME_BEGIN", profile.getDatetimeBegin());
		values.put("KEY_DATETIME_END", profile.getDatetimeEnd());
		return values;
	}

	public static void insertProfile(Context ctx, Profile profile) {
		// Adds a new row on every call; the row id that insert returns is dropped.
		getDatabase(ctx).insert("TABLE_PROFILE", null, profileValues(profile));
	}

	public static void updateProfile(Context ctx, int id, Profile profile) {
		// Rewrites every column of the row with this _id; when no row matches, nothing is added.
		getDatabase(ctx).update("TABLE_PROFILE", profileValues(profile), "_id = ?", args(id));
	}

	// ---------------------------------------------------------------- goal

	public static Goal queryGoal(Context ctx, int profileID) {
		Goal goal = null;
		// Matched by profile; if several rows share the profile, the first one the cursor returns
		// is used.
		Cursor cursor = getDatabase(ctx).query("TABLE_GOAL", null, "KEY_PROFILE_ID = ?",
				args(profileID), null, null, null);
		if (cursor.moveToFirst()) {
			goal = new Goal();
			goal.setStep(cursor.getInt(cursor.getColumnIndex("KEY_GOAL_STEP")));
			goal.setBurn(cursor.getInt(cursor.getColumnIndex("KEY_GOAL_BURN")));
			goal.setSleep(cursor.getDouble(cursor.getColumnIndex("KEY_GOAL_SLEEP")));
		}
		cursor.close();
		return goal;
	}

	/**
	 * KEY_PROFILE_ID is also written on update, with the same value the WHERE clause matched, so
	 * the key never changes there.
	 */
	private static ContentValues goalValues(int profileID, Goal goal) {
		ContentValues values = new ContentValues();
		values.put("KEY_GOAL_STEP", goal.getStep());
		values.put("KEY_GOAL_BURN", goal.getBurn());
		values.put("KEY_GOAL_SLEEP", goal.getSleep());
		values.put("KEY_PROFILE_ID", profileID);
		return values;
	}

	public static void insertGoal(Context ctx, int profileID, Goal goal) {
		// No check for an existing goal of this profile; calling twice adds two rows.
		getDatabase(ctx).insert("TABLE_GOAL", null, goalValues(profileID, goal));
	}

	public static void updateGoal(Context ctx, int profileID, Goal goal) {
		// Changes every row of the profile; when none exists, nothing is written, so a first goal
		// must come from insertGoal.
		getDatabase(ctx).update("TABLE_GOAL", goalValues(profileID, goal), "KEY_PROFILE_ID = ?",
				args(profileID));
	}

	// ---------------------------------------------------------------- alarm

	public static Alarm queryAlarm(Context ctx, int profileID) {
		Alarm alarm = null;
		// Same single-row, first-match rule as queryGoal.
		Cursor cursor = getDatabase(ctx).query("TABLE_ALARM", null, "KEY_PROFILE_ID = ?",
				args(profileID), null, null, null);
		if (cursor.moveToFirst()) {
			alarm = new Alarm();
			alarm.setState(cursor.getInt(cursor.getColumnIndex("KEY_STATE")));
			alarm.setHour(cursor.getInt(cursor.getColumnIndex("KEY_HOUR")));
			alarm.setMinute(cursor.getInt(cursor.getColumnIndex("KEY_MINUTE")));
			alarm.setDuration(cursor.getInt(cursor.getColumnIndex("KEY_DURATION")));
			alarm.setMonday(cursor.getInt(cursor.getColumnIndex("KEY_MONDAY")));
			alarm.setTuesday(cursor.getInt(cursor.getColumnIndex("KEY_TUESDAY")));
			alarm.setWednesday(cursor.getInt(cursor.getColumnIndex("KEY_WEDNESDAY")));
			alarm.setThursday(cursor.getInt(cursor.getColumnIndex("KEY_THURSDAY")));
			alarm.setFriday(cursor.getInt(cursor.getColumnIndex("KEY_FRIDAY")));
			alarm.setSaturday(cursor.getInt(cursor.getColumnIndex("KEY_SATURDAY")));
			alarm.setSunday(cursor.getInt(cursor.getColumnIndex("KEY_SUNDAY")));
		}
		cursor.close();
		return alarm;
	}

	/**
	 * Writes every field, including all seven day flags; update rewrites them all even when only
	 * one changed.
	 */
	private static ContentValues alarmValues(int profileID, Alarm alarm) {
		ContentValues values = new ContentValues();
		values.put("KEY_STATE", alarm.getState());
		values.put("KEY_HOUR", alarm.getHour());
		values.put("KEY_MINUTE", alarm.getMinute());
		values.put("KEY_DURATION", alarm.getDuration());
		values.put("KEY_MONDAY", alarm.getMonday());
		values.put("KEY_TUESDAY", alarm.getTuesday());
		values.put("KEY_WEDNESDAY", alarm.getWednesday());
		values.put("KEY_THURSDAY", alarm.getThursday());
		values.put("KEY_FRIDAY", alarm.getFriday());
		values.put("KEY_SATURDAY", alarm.getSaturday());
		values.put("KEY_SUNDAY", alarm.getSunday());
		values.put("KEY_PROFILE_ID", profileID);
		return values;
	}

	public static void insertAlarm(Context ctx, int profileID, Alarm alarm) {
		// No check for an existing alarm of this profile; calling twice adds two rows.
		getDatabase(ctx).insert("TABLE_ALARM", null, alarmValues(profileID, alarm));
	}

	public static void updateAlarm(Context ctx, int profileID, Alarm alarm) {
		// Does nothing when the profile has no alarm row yet.
		getDatabase(ctx).update("TABLE_ALARM", alarmValues(profileID, alarm), "KEY_PROFILE_ID = ?",
				args(profileID));
	}

	// ---------------------------------------------------------------- reminder

	public static Reminder queryReminder(Context ctx, int profileID) {
		Reminder reminder = null;
		// Same single-row, first-match rule as queryGoal.
		Cursor cursor = getDatabase(ctx).query("TABLE_REMINDER", null, "KEY_PROFILE_ID = ?",
				args(profileID), null, null, null);
		if (cursor.moveToFirst()) {
			reminder = new Reminder();
			reminder.setState(cursor.getInt(cursor.getColumnIndex("KEY_STATE")));
			reminder.setBegin_hour(cursor.getInt(cursor.getColumnIndex("KEY_HOUR_BEGIN")));
			reminder.setEnd_hour(cursor.getInt(cursor.getColumnIndex("KEY_HOUR_END")));
			// The interval column is named INTERVAL, with no KEY_ prefix, here and in
			// reminderValues; a rename must change both.
			reminder.setInterval(cursor.getInt(cursor.getColumnIndex("INTERVAL")));
			reminder.setMonday(cursor.getInt(cursor.getColumnIndex("KEY_MONDAY")));
			reminder.setTuesday(cursor.getInt(cursor.getColumnIndex("KEY_TUESDAY")));
			reminder.setWednesday(cursor.getInt(cursor.getColumnIndex("KEY_WEDNESDAY")));
			reminder.setThursday(cursor.getInt(cursor.getColumnIndex("KEY_THURSDAY")));
			reminder.setFriday(cursor.getInt(cursor.getColumnIndex("KEY_FRIDAY")));
			reminder.setSaturday(cursor.getInt(cursor.getColumnIndex("KEY_SATURDAY")));
			reminder.setSunday(cursor.getInt(cursor.getColumnIndex("KEY_SUNDAY")));
		}
		cursor.close();
		return reminder;
	}

	private static ContentValues reminderValues(int profileID, Reminder reminder) {
		ContentValues values = new ContentValues();
		values.put("KEY_STATE", reminder.getState());
		values.put("KEY_HOUR_BEGIN", reminder.getBegin_hour());
		values.put("KEY_HOUR_END", reminder.getEnd_hour());
		values.put("INTERVAL", reminder.getInterval());
		values.put("KEY_MONDAY", reminder.getMonday());
		values.put("KEY_TUESDAY", reminder.getTuesday());
		values.put("KEY_WEDNESDAY", reminder.getWednesday());
		values.put("KEY_THURSDAY", reminder.getThursday());
		values.put("KEY_FRIDAY", reminder.getFriday());
		values.put("KEY_SATURDAY", reminder.getSaturday());
		values.put("KEY_SUNDAY", reminder.getSunday());
		values.put("KEY_PROFILE_ID", profileID);
		return values;
	}

	public static void insertReminder(Context ctx, int profileID, Reminder reminder) {
		// No check for an existing reminder of this profile; calling twice adds two rows.
		getDatabase(ctx).insert("TABLE_REMINDER", null, reminderValues(profileID, reminder));
	}

	public static void updateReminder(Context ctx, int profileID, Reminder reminder) {
		// Does nothing when the profile has no reminder row yet.
		getDatabase(ctx).update("TABLE_REMINDER", reminderValues(profileID, reminder),
				"KEY_PROFILE_ID = ?", args(profileID));
	}

	// ---------------------------------------------------------------- history hours

	private static HistoryHour readHistoryHour(Cursor cursor) {
		// The date is rebuilt from KEY_DATETIME_LONG, the hour-cut millis, so it is the start of
		// the hour in the default time zone; the day and hour text keys are not read back.
		HistoryHour historyHour = new HistoryHour();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(cursor.getLong(cursor.getColumnIndex("KEY_DATETIME_LONG")));
		historyHour.setDate(cal);
		historyHour.setStep(cursor.getInt(cursor.getColumnIndex("KEY_STEP")));
		historyHour.setBurn(cursor.getInt(cursor.getColumnIndex("KEY_BURN")));
		historyHour.setSleepMove(cursor.getInt(cursor.getColumnIndex("KEY_SLEEP_MOVE")));
		return historyHour;
	}

	/** The record of one hour, or null. */
	public static HistoryHour queryHistoryHour(Context ctx, int profileID, int deviceID, Calendar hour) {
		HistoryHour historyHour = null;
		// Matched by the hour text key, not by the millis column used for ranges.
		Cursor cursor = getDatabase(ctx).query("TABLE_HISTORY_HOUR", null,
				"KEY_PROFILE_ID = ? AND KEY_DEVICE_ID = ? AND KEY_DATETIME = ?",
				args(profileID, deviceID, CalendarHelper.getYyyy_MM_dd_HH(hour)), null, null, null);
		if (cursor.moveToFirst()) {
			historyHour = readHistoryHour(cursor);
		}
		cursor.close();
		return historyHour;
	}

	/** The records from begin (included) to end (excluded), in time order. */
	public static List<HistoryHour> queryHistoryHour(Context ctx, int profileID, int deviceID,
			Calendar begin, Calendar end) {
		// Empty, not null, when no hour matches.
		List<HistoryHour> list = new ArrayList<HistoryHour>();
		// A range on the millis column with begin included and end excluded. Example: begin at
		// 00:00 and end at 00:00 of the next day return that day's hour rows, oldest first, and
		// not the next day's 00:00 row.
		Cursor cursor = getDatabase(ctx).query("TABLE_HISTORY_HOUR", null,
				"KEY_PROFILE_ID = ? AND KEY_DEVICE_ID = ? AND KEY_DATETIME_LONG >= ? AND KEY_DATETIME_LONG < ?",
				args(profileID, deviceID, begin.getTimeInMillis(), end.getTimeInMillis()),
				null, null, "KEY_DATETIME_LONG ASC");
		while (cursor.moveToNext()) {
			list.add(readHistoryHour(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * Writes the same hour in three forms that must stay in step: day text for
	 * deleteADayHistoryHour, hour text for single-hour lookups and updates, and hour-cut millis
	 * for range queries and deleteHistoryAfterNow.
	 */
	private static ContentValues historyHourValues(int profileID, int deviceID, HistoryHour h) {
		ContentValues values = new ContentValues();
		values.put("KEY_DATE", CalendarHelper.getYyyy_MM_dd(h.getDate()));
		values.put("KEY_DATETIME", CalendarHelper.getYyyy_MM_dd_HH(h.getDate()));
		// Cut to the hour, so a range that starts at a whole hour includes this row.
		values.put("KEY_DATETIME_LONG", hourMillis(h.getDate()));
		values.put("KEY_STEP", h.getStep());
		values.put("KEY_BURN", h.getBurn());
		values.put("KEY_SLEEP_MOVE", h.getSleepMove());
		values.put("KEY_PROFILE_ID", profileID);
		values.put("KEY_DEVICE_ID", deviceID);
		return values;
	}

	public static void insertHistoryHour(Context ctx, int profileID, int deviceID, HistoryHour h) {
		// Adds a row without looking for one of the same hour; an existing row stays, and the hour
		// then has two.
		getDatabase(ctx).insert("TABLE_HISTORY_HOUR", null, historyHourValues(profileID, deviceID, h));
	}

	/** Overwrites the record of h's hour. */
	public static void updateHistoryHour(Context ctx, int profileID, int deviceID, HistoryHour h) {
		// Matched by hour text; every column, including all three time keys, is rewritten from h's
		// date.
		getDatabase(ctx).update("TABLE_HISTORY_HOUR", historyHourValues(profileID, deviceID, h),
				"KEY_PROFILE_ID = ? AND KEY_DEVICE_ID = ? AND KEY_DATETIME = ?",
				args(profileID, deviceID, CalendarHelper.getYyyy_MM_dd_HH(h.getDate())));
	}

	/** Deletes all hour records of the day of c. */
	public static void deleteADayHistoryHour(Context ctx, int profileID, int deviceID, Calendar c) {
		// Matched by the KEY_DATE day text, so one statement removes every hour of that day.
		getDatabase(ctx).delete("TABLE_HISTORY_HOUR",
				"KEY_PROFILE_ID = ? AND KEY_DEVICE_ID = ? AND KEY_DATE = ?",
				args(profileID, deviceID, CalendarHelper.getYyyy_MM_dd(c)));
	}

	/** Deletes the day records (TABLE_HISTORY_DAY) of the day of c. */
	public static void deleteHistoryDate(Context ctx, int profileID, Calendar c) {
		// Only profile and day are matched, so rows of every device of that profile are deleted
		// for that day.
		getDatabase(ctx).delete("TABLE_HISTORY_DAY", "KEY_PROFILE_ID = ? AND KEY_DATE = ?",
				args(profileID, CalendarHelper.getYyyy_MM_dd(c)));
	}

	/** Deletes the hour records that begin later than now, of every profile and device. */
	public static void deleteHistoryAfterNow(Context ctx, Calendar now) {
		// Strictly later: a row whose hour-cut millis equals now stays. Example: with now at
		// 14:00:00.000, the 14:00 row stays and the 15:00 row goes. Not limited to any profile or
		// device.
		getDatabase(ctx).delete("TABLE_HISTORY_HOUR", "KEY_DATETIME_LONG > ?",
				args(now.getTimeInMillis()));
	}

	// ---------------------------------------------------------------- screen

	/** The screen record of the day of date, or null. */
	public static ScreenData queryScreen(Context ctx, Calendar date, int profileID, int deviceID) {
		ScreenData screenData = null;
		// Matched by profile, device and KEY_DATE day text, so any time on that day finds the same
		// row.
		Cursor cursor = getDatabase(ctx).query("TABLE_SCREEN", null,
				"KEY_PROFILE_ID = ? AND KEY_DEVICE_ID = ? AND KEY_DATE = ?",
				args(profileID, deviceID, CalendarHelper.getYyyy_MM_dd(date)), null, null, null);
		if (cursor.moveToFirst()) {
			screenData = new ScreenData();
			// The row's day is not read back; the caller's date is cloned instead, so the returned
			// date keeps its time of day.
			screenData.setDate((Calendar) date.clone());
			screenData.setStep(cursor.getInt(cursor.getColumnIndex("KEY_STEP")));
			screenData.setDistance(cursor.getDouble(cursor.getColumnIndex("KEY_DISTANCE")));
			screenData.setBurn(cursor.getInt(cursor.getColumnIndex("KEY_BURN")));
			screenData.setGoal(cursor.getInt(cursor.getColumnIndex("KEY_GOAL")));
			// The battery column is spelled KEY_BATTARY, here and in screenValues.
			screenData.setBattery(cursor.getInt(cursor.getColumnIndex("KEY_BATTARY")));
			screenData.setUnit(cursor.getInt(cursor.getColumnIndex("KEY_UNIT")));
		}
		cursor.close();
		return screenData;
	}

	/**
	 * Writes only the day text of s's date; its time of day is not stored.
	 */
	private static ContentValues screenValues(ScreenData s, int profileID, int deviceID) {
		ContentValues values = new ContentValues();
		values.put("KEY_DATE", CalendarHelper.getYyyy_MM_dd(s.getDate()));
		values.put("KEY_STEP", s.getStep());
		values.put("KEY_DISTANCE", s.getDistance());
		values.put("KEY_BURN", s.getBurn());
		values.put("KEY_GOAL", s.getGoal());
		values.put("KEY_BATTARY", s.getBattery());
		values.put("KEY_UNIT", s.getUnit());
		values.put("KEY_PROFILE_ID", profileID);
		values.put("KEY_DEVICE_ID", deviceID);
		return values;
	}

	public static void insertScreen(Context ctx, ScreenData s, int profileID, int deviceID) {
		// No check for an existing row of that day; calling twice adds two rows.
		getDatabase(ctx).insert("TABLE_SCREEN", null, screenValues(s, profileID, deviceID));
	}

	/** Overwrites the screen record of s's day. */
	public static void updateScreen(Context ctx, ScreenData s, int profileID, int deviceID) {
		// Matched by s's day; every column is rewritten, including the day itself.
		getDatabase(ctx).update("TABLE_SCREEN", screenValues(s, profileID, deviceID),
				"KEY_PROFILE_ID = ? AND KEY_DEVICE_ID = ? AND KEY_DATE = ?",
				args(profileID, deviceID, CalendarHelper.getYyyy_MM_dd(s.getDate())));
	}

	public static void deleteScreen(Context ctx, Calendar date, int profileID, int deviceID) {
		// Removes every row of that profile, device and day.
		getDatabase(ctx).delete("TABLE_SCREEN",
				"KEY_PROFILE_ID = ? AND KEY_DEVICE_ID = ? AND KEY_DATE = ?",
				args(profileID, deviceID, CalendarHelper.getYyyy_MM_dd(date)));
	}

	// ---------------------------------------------------------------- reset of the band's counts

	/** Whether a reset was recorded in the hour of cal. */
	public static boolean isHaveResetTime(Context ctx, Calendar cal, int profileID, int deviceID) {
		// Only the row count matters: any number of matching rows gives true.
		Cursor cursor = getDatabase(ctx).query("TABLE_RESET_TIME", null,
				"KEY_PROFILE_ID = ? AND KEY_DEVICE_ID = ? AND KEY_DATETIME = ?",
				args(profileID, deviceID, CalendarHelper.getYyyy_MM_dd_HH(cal)), null, null, null);
		boolean result = cursor.getCount() > 0;
		cursor.close();
		return result;
	}

	/** Records a reset in the hour of cal. */
	public static void insertResetTime(Context ctx, Calendar cal, int profileID, int deviceID) {
		// No check for an existing record, so two calls in one hour add two rows; isHaveResetTime
		// returns true either way.
		ContentValues values = new ContentValues();
		values.put("KEY_DATE", CalendarHelper.getYyyy_MM_dd(cal));
		values.put("KEY_DATETIME", CalendarHelper.getYyyy_MM_dd_HH(cal));
		values.put("KEY_PROFILE_ID", profileID);
		values.put("KEY_DEVICE_ID", deviceID);
		getDatabase(ctx).insert("TABLE_RESET_TIME", null, values);
	}

	/** The snapshot of the band's counts last received in the hour of cal, or null. */
	public static HistoryHour queryResetHistoryHour(Context ctx, int profileID, int deviceID, Calendar cal) {
		// Stays null when the hour has no snapshot.
		HistoryHour historyHour = null;
		Cursor cursor = getDatabase(ctx).query("TABLE_RESET_HISTORY_HOUR", null,
				"KEY_PROFILE_ID = ? AND KEY_DEVICE_ID = ? AND KEY_DATETIME = ?",
				args(profileID, deviceID, CalendarHelper.getYyyy_MM_dd_HH(cal)), null, null, null);
		if (cursor.moveToFirst()) {
			historyHour = new HistoryHour();
			// The date is a clone of the caller's cal, not read from the row, so it keeps the
			// caller's minutes.
			historyHour.setDate((Calendar) cal.clone());
			historyHour.setStep(cursor.getInt(cursor.getColumnIndex("KEY_STEP")));
			// Burn is read as a double and cut toward zero, so 12.9 gives 12; a value written from
			// an int comes back unchanged.
			historyHour.setBurn((int) cursor.getDouble(cursor.getColumnIndex("KEY_BURN")));
			historyHour.setSleepMove(cursor.getInt(cursor.getColumnIndex("KEY_SLEEP_MOVE")));
		}
		cursor.close();
		return historyHour;
	}

	/**
	 * Unlike historyHourValues, no millis column is written, so this table can be reached only by
	 * its day and hour text keys.
	 */
	private static ContentValues resetHistoryHourValues(int profileID, int deviceID, HistoryHour h) {
		ContentValues values = new ContentValues();
		values.put("KEY_DATE", CalendarHelper.getYyyy_MM_dd(h.getDate()));
		values.put("KEY_DATETIME", CalendarHelper.getYyyy_MM_dd_HH(h.getDate()));
		values.put("KEY_STEP", h.getStep());
		values.put("KEY_BURN", h.getBurn());
		values.put("KEY_SLEEP_MOVE", h.getSleepMove());
		values.put("KEY_PROFILE_ID", profileID);
		values.put("KEY_DEVICE_ID", deviceID);
		return values;
	}

	public static void insertResetHistoryHour(Context ctx, int profileID, int deviceID, HistoryHour h) {
		// Adds a row without looking for one of the same hour.
		getDatabase(ctx).insert("TABLE_RESET_HISTORY_HOUR", null,
				resetHistoryHourValues(profileID, deviceID, h));
	}

	public static void updateResetHistoryHour(Context ctx, int profileID, int deviceID, HistoryHour h) {
		// Matched by hour text; when no snapshot exists for that hour, nothing is written.
		getDatabase(ctx).update("TABLE_RESET_HISTORY_HOUR", resetHistoryHourValues(profileID, deviceID, h),
				"KEY_PROFILE_ID = ? AND KEY_DEVICE_ID = ? AND KEY_DATETIME = ?",
				args(profileID, deviceID, CalendarHelper.getYyyy_MM_dd_HH(h.getDate())));
	}

	/** Deletes the snapshot of the hour of cal. */
	public static void deleteResetHistoryHour(Context ctx, int profileID, int deviceID, Calendar cal) {
		// Removes every snapshot row of that profile, device and hour.
		getDatabase(ctx).delete("TABLE_RESET_HISTORY_HOUR",
				"KEY_PROFILE_ID = ? AND KEY_DEVICE_ID = ? AND KEY_DATETIME = ?",
				args(profileID, deviceID, CalendarHelper.getYyyy_MM_dd_HH(cal)));
	}

	// ---------------------------------------------------------------- device

	/** The TABLE_DEVICE row id of address, or -1 when it has no row. */
	public static int queryDeviceID(Context ctx, String address) {
		// Stays -1 when no row has this address.
		int id = -1;
		// Asks only for _id, so the id is read from column 0.
		Cursor cursor = getDatabase(ctx).query("TABLE_DEVICE", new String[] { "_id" },
				"KEY_DEVICE_ADDRESS = ?", args(address), null, null, null);
		if (cursor.moveToFirst()) {
			id = cursor.getInt(0);
		}
		cursor.close();
		return id;
	}

	/** Adds a row for address and returns its id. */
	public static int insertDevice(Context ctx, String address) {
		ContentValues values = new ContentValues();
		values.put("KEY_DEVICE_ADDRESS", address);
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; after the
		// cast to int, a failure looks like queryDeviceID's no-row value.
		return (int) getDatabase(ctx).insert("TABLE_DEVICE", null, values);
	}
}
