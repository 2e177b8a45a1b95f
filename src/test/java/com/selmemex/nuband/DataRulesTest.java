/*
 * Builds a version 1 nuband.db by hand, then lets DatabaseProvider open it so the upgrade to
 * version 2 runs, and checks that rows and ids survive, also when one table's rebuild fails. The
 * other tests call CalendarHelper, CalculateHelper and DistanceHelper directly on hand-made
 * HistoryHour lists: the sleep pattern from moves, a day's sleep rating, folding hours into the
 * days of a week or month and the twelve months of a year, and the date ranges those folds use.
 */
package com.selmemex.nuband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selmemex.nuband.been.HistoryDay;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.HistoryMonth;
import com.selmemex.nuband.database.DatabaseOpenHelper;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.helper.CalculateHelper;
import com.selmemex.nuband.helper.CalendarHelper;
import com.selmemex.nuband.helper.DistanceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Issue 4: the database upgrade (job 9) and the rules the History page folds hours by. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

	/**
	 * Adds hour hours to day, so a midnight day gives that hour of the day; no burn is set.
	 */
	static HistoryHour hour(Calendar day, int hour, int step, int sleepMove) {
		HistoryHour h = new HistoryHour();
		Calendar c = (Calendar) day.clone();
		c.add(Calendar.HOUR_OF_DAY, hour);
		h.setDate(c);
		h.setStep(step);
		h.setSleepMove(sleepMove);
		return h;
	}

	static String ymd(Calendar c) {
		return CalendarHelper.getYyyy_MM_dd(c);
	}

	/** Job 9: a version 1 database, whose TABLE_SCREEN has no KEY_UNIT yet, keeps its rows and their ids when the app opens it. */
	@Test
	public void olderDatabaseKeepsProfileGoalHistoryAndScreenRows() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The file is stamped version 1, so the next open through DatabaseProvider finds it older
		// and upgrades.
		SQLiteDatabase db = new DatabaseOpenHelper(ctx, "nuband.db", null, 1).getWritableDatabase();
		// Replaced by its version 1 layout so the upgrade meets the older table.
		db.execSQL("DROP TABLE TABLE_SCREEN");
		db.execSQL("CREATE TABLE TABLE_SCREEN(_id integer primary key autoincrement, KEY_DATE string not null, "
				+ "KEY_STEP int not null, KEY_DISTANCE double not null, KEY_BURN int not null, KEY_GOAL int not null, "
				+ "KEY_BATTARY int not null, KEY_PROFILE_ID int not null, KEY_DEVICE_ID int not null)");
		Calendar day = new GregorianCalendar(2024, Calendar.MARCH, 3);
		HistoryHour h = hour(day, 9, 1234, 0);
		// Ids 2 and 3 rather than 1 show that the upgrade keeps ids instead of renumbering rows.
		db.execSQL("INSERT INTO TABLE_PROFILE VALUES (2, 'n', 'English', 1, 172.0, 61.5, 44, '00:00', '00:00')");
		db.execSQL("INSERT INTO TABLE_DEVICE VALUES (3, '00:11:22:33:44:55')");
		db.execSQL("INSERT INTO TABLE_GOAL VALUES (1, 12000, 0, 0, 1)");
		// The hour row stores its day, its yyyy-MM-dd HH text and its time in ms, bound as
		// arguments.
		db.execSQL("INSERT INTO TABLE_HISTORY_HOUR VALUES (1, ?, ?, ?, 1234, 50, 0, 1, 1)", new Object[] {
				ymd(day), CalendarHelper.getYyyy_MM_dd_HH(h.getDate()), h.getDate().getTimeInMillis() });
		db.execSQL("INSERT INTO TABLE_SCREEN VALUES (1, ?, 900, 0.6, 40, 9, 80, 1, 1)", new Object[] { ymd(day) });
		// Closing releases the file so DatabaseProvider's own open runs the upgrade.
		db.close();

		assertEquals(44, DatabaseProvider.queryProfile(ctx, 2).getAge());
		assertEquals(3, DatabaseProvider.queryDeviceID(ctx, "00:11:22:33:44:55"));
		assertEquals(12000, DatabaseProvider.queryGoal(ctx, 1).getStep());
		// Midnight of March 3 to midnight of March 4 takes the 9 o'clock row.
		List<HistoryHour> hours = DatabaseProvider.queryHistoryHour(ctx, 1, 1, day, CalendarHelper.addADay(day));
		assertEquals(1, hours.size());
		assertEquals(1234, hours.get(0).getStep());
		assertEquals(900, DatabaseProvider.queryScreen(ctx, day, 1, 1).getStep());
		assertEquals(2, SQLiteDatabase.openDatabase(ctx.getDatabasePath("nuband.db").getPath(), null, 0).getVersion());
	}

	/** Job 9: a table whose rebuild fails keeps its rows as they were, and the rest of the upgrade lands. */
	@Test
	public void aFailedTableRebuildLeavesTheUpgradeDone() {
		Context ctx = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = new DatabaseOpenHelper(ctx, "nuband.db", null, 1).getWritableDatabase();
		// A profile table with only a name column makes the upgrade's rebuild of that table fail.
		db.execSQL("DROP TABLE TABLE_PROFILE");
		db.execSQL("CREATE TABLE TABLE_PROFILE(_id integer primary key autoincrement, KEY_NAME text not null)");
		db.execSQL("INSERT INTO TABLE_PROFILE VALUES (1, 'n')");
		db.close();

		// There is no goal row, so null comes back; the call is here to open the database and run
		// the upgrade.
		assertEquals(null, DatabaseProvider.queryGoal(ctx, 1));
		db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("nuband.db").getPath(), null, 0);
		assertEquals(2, db.getVersion());
		// The profile row reads as it did before the failed rebuild.
		Cursor cursor = db.rawQuery("SELECT KEY_NAME FROM TABLE_PROFILE", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("n", cursor.getString(0));
	}

	/** The distance text keeps two decimals, cut and not rounded, and a distance under 0.001 km reads 0.00. */
	@Test
	public void distanceTextKeepsTwoDecimals() {
		assertEquals("6.49", DistanceHelper.distanceFormat(6.495));
		assertEquals("0.00", DistanceHelper.distanceFormat(0.00095));
	}

	/** Sleep pattern: 0 moves (an empty hour) and over 150 are awake, 1-30 deep, 31-150 light; the day's rating from them. */
	@Test
	public void sleepPatternAndTheDaysRating() {
		// Each pair is moves and expected pattern (2 deep, 1 light, 0 awake), with values on both
		// sides of each bound.
		int[][] moves = { { 0, 0 }, { 1, 2 }, { 30, 2 }, { 31, 1 }, { 150, 1 }, { 151, 0 } };
		for (int[] m : moves) {
			assertEquals("moves " + m[0], m[1], CalculateHelper.getSleepPattern(m[0]));
		}
		Calendar today = CalendarHelper.getToday();
		// Seven days ending at tomorrow, so index 6 of the folded days is today.
		Calendar[] week = CalendarHelper.getLastWeekToTomorrow(today);
		List<HistoryHour> hours = new ArrayList<HistoryHour>();
		hours.add(hour(today, 1, 0, 20));
		for (int i = 2; i <= 4; i++) {
			hours.add(hour(today, i, 0, 100));
		}
		hours.add(hour(today, 5, 0, 160));
		List<HistoryDay> days = CalculateHelper.handleToCompleteWeekOrMonthData(CalendarHelper.getDayMap(week), hours);
		CalculateHelper.calculateSleepQuality(days);
		// today: 1 deep of 4 sleep hours, 480 moves in all: 100 * (2.1 / 4 + 0.3 * 320 / 800) = 64.5
		assertEquals(64, days.get(6).getSleepQuality());
		// A day without sleep hours rates 0.
		assertEquals(0, days.get(0).getSleepQuality());
	}

	/** Week, month and year folding: one entry per day or month of the range, in order, hours outside it left out. */
	@Test
	public void weekMonthAndYearFolding() {
		// March 3 2024 makes the month range cross February 29.
		Calendar day = new GregorianCalendar(2024, Calendar.MARCH, 3);
		List<HistoryHour> hours = new ArrayList<HistoryHour>();
		hours.add(hour(day, 8, 100, 0));
		hours.add(hour(day, 9, 50, 10));
		// March 2 at 1 o'clock with 100 moves: one light sleep hour the day before.
		hours.add(hour(CalendarHelper.minADay(day), 1, 0, 100));
		hours.add(hour(CalendarHelper.minAWeek(day), 10, 1000, 0));
		// March 3 2023 lies before both ranges and is left out.
		hours.add(hour(CalendarHelper.minAYear(day), 10, 7, 0));

		List<HistoryDay> month = CalculateHelper.handleToCompleteWeekOrMonthData(
				CalendarHelper.getDayMap(CalendarHelper.getLastMonthToTomorrow(day)), hours);
		// February 3 through March 3 2024 is 27 + 3 = 30 days.
		assertEquals(30, month.size());
		assertEquals("2024-02-03", ymd(month.get(0).getDate()));
		// Index 22 is February 3 + 22 days = February 25, the minAWeek row.
		assertEquals(1000, month.get(22).getStep());
		// March 3: 100 + 50 steps, hours 8 and 9 active, and hour 9's 10 moves deep.
		assertEquals("150 2 1 0", month.get(29).getStep() + " " + month.get(29).getActiveHour() + " "
				+ month.get(29).getDeepSleepHour() + " " + month.get(29).getLightSleepHour());
		assertEquals(1, month.get(28).getLightSleepHour());

		// Ratings are set on the days before the year fold sums them.
		List<HistoryDay> withData = CalculateHelper.handleToDay(hours);
		CalculateHelper.calculateSleepQuality(withData);
		List<HistoryMonth> year = CalculateHelper.handleToComplete12Month(CalendarHelper.get12MonthMap(day), withData);
		assertEquals(12, year.size());
		// Twelve months from April 2023, so the month of day comes last, at index 11.
		assertEquals("2023-04-01", ymd(year.get(0).getDate()));
		HistoryMonth feb = year.get(10), march = year.get(11);
		// February: one day with rows and no sleep hours, so 24 awake hours.
		assertEquals("1000 1 24 0", feb.getStep() + " " + feb.getDayAmount() + " " + feb.getTotalAwake() + " "
				+ feb.getTotalLightSleep());
		// March: two days, 2 active hours, 1 deep hour and 48 - 2 sleep hours = 46 awake.
		assertEquals("150 2 2 1 46", march.getStep() + " " + march.getDayAmount() + " " + march.getTotalActivity()
				+ " " + march.getTotalDeepSleep() + " " + march.getTotalAwake());
		// March 3: 1 deep of 1 sleep hour rates 100 (capped); March 2: 1 light hour, 100 moves, rates 26
		assertEquals(126, march.getTotoalSleepQuality());
	}

	/** Date ranges: today at midnight, a new Calendar from every step, week and year ranges across months. */
	@Test
	public void dateRangesAndMaps() {
		Calendar today = CalendarHelper.getToday();
		// getToday gives an equal Calendar on each call.
		assertEquals(today, CalendarHelper.getToday());
		assertEquals(0, today.get(Calendar.HOUR_OF_DAY) + today.get(Calendar.MINUTE) + today.get(Calendar.MILLISECOND));
		Calendar before = CalendarHelper.minADay(today);
		// minADay leaves its argument unchanged.
		assertEquals(CalendarHelper.getToday(), today);
		assertEquals(today, CalendarHelper.addADay(before));

		Calendar day = new GregorianCalendar(2024, Calendar.MARCH, 3, 15, 20);
		Calendar[] week = CalendarHelper.getLastWeekToTomorrow(day);
		// From 15:20 the range runs from six days before to tomorrow.
		assertEquals("2024-02-26 2024-03-04", ymd(week[0]) + " " + ymd(week[1]));
		Calendar[] year = CalendarHelper.getLastYearToTomorrow(day);
		// The year range runs from the first of the month eleven months back to the first of the
		// next month.
		assertEquals("2023-04-01 2024-04-01", ymd(year[0]) + " " + ymd(year[1]));
	}
}
