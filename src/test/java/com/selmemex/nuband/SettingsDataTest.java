/*
 * Drives the profile, goal, alarm, reminder and unit settings through their views under
 * Robolectric, then checks both what DatabaseProvider or the NUBAND shared preferences hold and
 * what the pages show when opened again. Each test starts its own MainActivity through AppHarness
 * and moves through it with the Screens helpers, which idle the main looper after each click so
 * fragment changes and popups settle before the next assertion. Wheel popups are set by item
 * index, so several tests pair a picked index with the value it yields. Profile, goal, alarm and
 * reminder rows are read back for user 1.
 */
package com.selmemex.nuband;

import static com.selmemex.nuband.Screens.click;
import static com.selmemex.nuband.Screens.frag;
import static com.selmemex.nuband.Screens.openSettingsPage;
import static com.selmemex.nuband.Screens.pick;
import static com.selmemex.nuband.Screens.text;
import static com.selmemex.nuband.Screens.type;
import static com.selmemex.nuband.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CompoundButton;

import com.selmemex.nuband.been.Alarm;
import com.selmemex.nuband.been.Profile;
import com.selmemex.nuband.been.Reminder;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband_everlast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Issue 4, jobs 1-6: the settings pages store profile, goal, alarm, reminder and unit, and show them again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDataTest {
	/**
	 * Fragment tags under which MainActivity adds the settings pages; frag, view and text look
	 * pages up by these tags, so a page must be added for its views to be read.
	 */
	static final String PROFILE = "FRAGMENT_SETTINGS_PROFILE", GOAL = "FRAGMENT_SETTINGS_GOAL",
			ALARM = "FRAGMENT_SETTINGS_ALARM", REMINDER = "FRAGMENT_SETTINGS_REMINDER";

	/**
	 * Joins a distance value with the unit label from the same fragment, so the result reads "6.56
	 * km" in metric or "4.07 mile" in imperial.
	 */
	static String distance(MainActivity a, String tag, int valueId) {
		return text(a, tag, valueId) + " " + text(a, tag, R.id.text_km);
	}

	/**
	 * Reads user 1's stored profile as "gender height weight age", with two decimals for height
	 * and weight; Locale.US keeps the decimal point a dot whatever locale a test sets, and a
	 * missing profile makes p null and the call throw.
	 */
	static String profile(MainActivity a) {
		Profile p = DatabaseProvider.queryProfile(a, 1);
		return String.format(Locale.US, "%d %.2f %.2f %d", p.getGender(), p.getHeight(), p.getWeight(), p.getAge());
	}

	/**
	 * True when the switch, radio or day button with this id is checked on the page.
	 */
	static boolean checked(MainActivity a, String tag, int id) {
		return ((CompoundButton) view(a, tag, id)).isChecked();
	}

	/** Job 1: gender, height, weight, age saved and shown again, in cm/kg and in ft/lbs; an empty field or a lone point stays unset. */
	@Test
	public void profileIsSavedAndShownAgainInMetricAndImperial() {
		MainActivity a = AppHarness.startMain(false);
		openSettingsPage(a, R.id.text_profile);
		// Woman is stored as gender 1; age is left untouched and is stored as 0.
		click(a, PROFILE, R.id.radio_woman);
		type(a, PROFILE, R.id.edit_height, "170");
		type(a, PROFILE, R.id.edit_weight, "65.5");
		click(a, PROFILE, R.id.button_save);
		// The toast text is compared literally, so the test depends on the English strings.
		assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("1 170.00 65.50 0", profile(a));

		click(a, PROFILE, R.id.button_back);
		// Imperial on Settings makes the profile page convert stored metric values when it is
		// built again: 170 / 30.48 = 5.577 ft shows as 5.58, and 65.5 kg × 2.2046 = 144.40 lbs.
		click(a, "FRAGMENT_SETTINGS", R.id.button_measure_imperial);
		openSettingsPage(a, R.id.text_profile);
		assertTrue(checked(a, PROFILE, R.id.radio_woman));
		assertEquals("5.58", text(a, PROFILE, R.id.edit_height));
		assertEquals("144.40", text(a, PROFILE, R.id.edit_weight));
		// A stored age of 0 is shown as an empty field, not as "0".
		assertEquals("", text(a, PROFILE, R.id.edit_age));
		type(a, PROFILE, R.id.edit_height, "6");
		type(a, PROFILE, R.id.edit_weight, "200");
		type(a, PROFILE, R.id.edit_age, "30");
		click(a, PROFILE, R.id.button_save);
		// Imperial input is converted back before storing: 6 ft × 30.48 = 182.88 cm and 200 lbs /
		// 2.2046 ≈ 90.72 kg.
		assertEquals("1 182.88 90.72 30", profile(a));
		// A lone "." in weight counts as unset and is stored as 0, while height and age keep their
		// values.
		type(a, PROFILE, R.id.edit_weight, ".");
		click(a, PROFILE, R.id.button_save);
		assertEquals("1 182.88 0.00 30", profile(a));
	}

	/** Job 1, its limits: a value over its limit toasts its message and nothing is stored. */
	@Test
	public void profileOverALimitToastsAndSavesNothing() {
		MainActivity a = AppHarness.startMain(false);
		openSettingsPage(a, R.id.text_profile);
		// Each case puts exactly one field one over its limit (301 cm, 501 kg, 201 years) with the
		// other two in range, so the toast must name the field that failed.
		String[][] cases = { { "301", "80", "30", "Please set your height below 300 cm" },
				{ "180", "501", "30", "Please set your weight below 500 kg" },
				{ "180", "80", "201", "Please set your age below 200" } };
		for (String[] c : cases) {
			type(a, PROFILE, R.id.edit_height, c[0]);
			type(a, PROFILE, R.id.edit_weight, c[1]);
			type(a, PROFILE, R.id.edit_age, c[2]);
			click(a, PROFILE, R.id.button_save);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			// No profile row exists before the first save, so a null after every case shows the
			// rejected save wrote nothing.
			assertNull(DatabaseProvider.queryProfile(a, 1));
		}
	}

	/** Job 2: first start, profile Save opens the goal page, goal Save finishes; Skip goes straight to Activity. */
	@Test
	public void firstStartGoesFromProfileToGoalToActivityOrSkips() {
		// With the first-start flag the profile page is already showing with no Settings tap; only
		// height is filled in before saving.
		MainActivity a = AppHarness.startMain(true);
		type(a, PROFILE, R.id.edit_height, "175");
		click(a, PROFILE, R.id.button_save);
		// Saving the profile removes its fragment and moves on to the goal page.
		assertNull(frag(a, PROFILE));
		click(a, GOAL, R.id.button_save);
		// Saving the goal page untouched stores the 10000-step default.
		assertEquals(10000, DatabaseProvider.queryGoal(a, 1).getStep());
		assertNull(frag(a, GOAL));
		assertTrue(frag(a, "FRAGMENT_ACTIVITY").isVisible());
		// The default true passed to getBoolean makes this fail if the key was never written, so
		// it proves first start was marked done.
		assertFalse(a.getSharedPreferences("NUBAND", Context.MODE_PRIVATE).getBoolean("KEY_IS_START_UP", true));

		// A second first-start activity checks the Skip path, where neither page remains and the
		// Activity page shows.
		MainActivity b = AppHarness.startMain(true);
		click(b, PROFILE, R.id.button_skip);
		assertNull(frag(b, PROFILE));
		assertNull(frag(b, GOAL));
		assertTrue(frag(b, "FRAGMENT_ACTIVITY").isVisible());
	}

	/** Job 3: 12000 steps picked on the goal wheel is stored and the Activity page's percent uses it. */
	@Test
	public void goalPickedOnTheWheelIsStoredAndUsedByTheActivityPage() {
		MainActivity a = AppHarness.startMain(false);
		// Stores 6000 steps at hour 8 of today through ActivityHistoryTest's helpers, the amount
		// the percentage is checked against.
		ActivityHistoryTest.hour(ActivityHistoryTest.day(0), 8, 6000, 0, 0);
		openSettingsPage(a, R.id.text_goal);
		click(a, GOAL, R.id.text_value_steps);
		// Item 20 of the single goal wheel is the one the page shows as 12000.
		pick(R.id.button_one_wheel_commit, R.id.wheel_wheel, 20);
		assertEquals("12000", text(a, GOAL, R.id.text_value_steps));
		click(a, GOAL, R.id.button_save);
		assertEquals(12000, DatabaseProvider.queryGoal(a, 1).getStep());
		a.findViewById(R.id.radio_activity).performClick();
		AppHarness.idle();
		// 6000 stored steps against the 12000-step goal gives 50%.
		assertEquals("50%", text(a, "FRAGMENT_ACTIVITY", R.id.text_value_goals));
	}

	/** Job 4: switch, time, duration and days saved and shown again; in 12-hour display 07:30 pm is 19:30. */
	@Test
	public void alarmIsSavedAndShownAgainIn24And12Hours() {
		MainActivity a = AppHarness.startMain(false);
		openSettingsPage(a, R.id.text_alarm);
		// One tap turns the alarm switch on; in 24-hour display the hour and minute wheel indexes
		// are the values themselves, so 7 and 30 give 7:30.
		click(a, ALARM, R.id.button_alarm_switch);
		click(a, ALARM, R.id.text_time);
		pick(R.id.button_two_wheel_commit, R.id.wheel_hour, 7, R.id.wheel_minute, 30);
		click(a, ALARM, R.id.text_duration);
		// Index 15 of the duration wheel gives 15 minutes, later shown as "15 mins".
		pick(R.id.button_one_wheel_commit, R.id.wheel_wheel, 15);
		click(a, ALARM, R.id.button_mon);
		click(a, ALARM, R.id.button_fri);
		click(a, ALARM, R.id.button_save);
		Alarm al = DatabaseProvider.queryAlarm(a, 1);
		// In the stored flags 0 marks the switch on or a chosen day and 1 an unchosen one, as Mon
		// and Fri were tapped and Tue was not.
		assertEquals("0 7:30 15 0 1 0", al.getState() + " " + al.getHour() + ":" + al.getMinute() + " "
				+ al.getDuration() + " " + al.getMonday() + " " + al.getTuesday() + " " + al.getFriday());

		click(a, ALARM, R.id.button_back);
		// Switching to 12-hour display goes through My profile and back to Settings, so the alarm
		// page is built again with the new display.
		Screens.chooseTwelveHours(a);
		openSettingsPage(a, R.id.text_alarm);
		// Stored hour 7 in 12-hour display reads "07:30 am".
		assertEquals("07:30 am", text(a, ALARM, R.id.text_time));
		assertEquals("15 mins", text(a, ALARM, R.id.text_duration));
		assertTrue(checked(a, ALARM, R.id.button_alarm_switch) && checked(a, ALARM, R.id.button_fri));
		assertFalse(checked(a, ALARM, R.id.button_tue));
		click(a, ALARM, R.id.text_time);
		// The 12-hour popup has three wheels: hour index 6 shows 07 and am/pm index 1 is pm, so
		// the page shows 07:30 pm and the save stores 7 + 12 = 19.
		pick(R.id.button_three_wheel_commit, R.id.wheel_3_hour, 6, R.id.wheel_3_minute, 30, R.id.wheel_am_pm, 1);
		assertEquals("07:30 pm", text(a, ALARM, R.id.text_time));
		click(a, ALARM, R.id.button_save);
		al = DatabaseProvider.queryAlarm(a, 1);
		assertEquals(19, al.getHour());
		assertEquals(30, al.getMinute());
		click(a, ALARM, R.id.button_back);
		openSettingsPage(a, R.id.text_alarm);
		// Reopening the page checks that 19:30 is shown back as 07:30 pm, not only stored.
		assertEquals("07:30 pm", text(a, ALARM, R.id.text_time));
	}

	/** Job 5: begin, end, interval and days saved and shown again; an end not after the begin keeps what is stored. */
	@Test
	public void reminderIsSavedAndShownAgainAndAnEndNotAfterTheBeginFails() {
		MainActivity a = AppHarness.startMain(false);
		openSettingsPage(a, R.id.text_reminder);
		click(a, REMINDER, R.id.button_reminder_switch);
		click(a, REMINDER, R.id.text_time_begin);
		// Only the hour wheel is turned, so both times keep minute 0.
		pick(R.id.button_two_wheel_commit, R.id.wheel_hour, 9);
		click(a, REMINDER, R.id.text_time_end);
		// The end wheel runs one hour ahead of its index: index 17 shows 18:00 and stores 18,
		// while begin index 9 stays 09:00.
		pick(R.id.button_two_wheel_commit, R.id.wheel_hour, 17);
		click(a, REMINDER, R.id.text_interval);
		// Index 30 of the interval wheel stores 30 minutes.
		pick(R.id.button_one_wheel_commit, R.id.wheel_wheel, 30);
		click(a, REMINDER, R.id.button_tue);
		click(a, REMINDER, R.id.button_save);
		assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
		click(a, REMINDER, R.id.button_back);
		openSettingsPage(a, R.id.text_reminder);
		assertEquals("09:00", text(a, REMINDER, R.id.text_time_begin));
		assertEquals("18:00", text(a, REMINDER, R.id.text_time_end));
		assertEquals("30 mins", text(a, REMINDER, R.id.text_interval));
		assertTrue(checked(a, REMINDER, R.id.button_reminder_switch) && checked(a, REMINDER, R.id.button_tue));
		assertFalse(checked(a, REMINDER, R.id.button_wed));

		click(a, REMINDER, R.id.text_time_end);
		// End index 8 is hour 9, equal to the begin hour 9, so the save is refused.
		pick(R.id.button_two_wheel_commit, R.id.wheel_hour, 8);
		click(a, REMINDER, R.id.button_save);
		assertEquals("Save failed: the end time must be later than the start time", ShadowToast.getTextOfLatestToast());
		Reminder r = DatabaseProvider.queryReminder(a, 1);
		// The row still holds 9-18 from the first save; state 0 and Tuesday 0 mean switched on and
		// chosen, as in the alarm row.
		assertEquals("9-18 30 0 0", r.getBegin_hour() + "-" + r.getEnd_hour() + " " + r.getInterval() + " "
				+ r.getState() + " " + r.getTuesday());
	}

	/** Job 5 in 12-hour display: 07:00 pm is hour 19, and the end wheel's last item, midnight, is hour 24. */
	@Test
	public void reminderInTwelveHoursStoresPmAndMidnightEnd() {
		MainActivity a = AppHarness.startMain(false);
		// Choosing 12-hour display first turns the begin and end popups into single hour wheels.
		Screens.chooseTwelveHours(a);
		openSettingsPage(a, R.id.text_reminder);
		click(a, REMINDER, R.id.button_reminder_switch);
		click(a, REMINDER, R.id.text_time_begin);
		// Begin item 19 is 7 pm, shown as 07:00 pm and stored as hour 19.
		pick(R.id.button_one_wheel_commit, R.id.wheel_wheel, 19);
		assertEquals("07:00 pm", text(a, REMINDER, R.id.text_time_begin));
		click(a, REMINDER, R.id.text_time_end);
		// End item 23 is the wheel's last; with the end wheel one hour ahead of its index it
		// stores hour 24.
		pick(R.id.button_one_wheel_commit, R.id.wheel_wheel, 23);
		click(a, REMINDER, R.id.button_save);
		Reminder r = DatabaseProvider.queryReminder(a, 1);
		assertEquals("19-24", r.getBegin_hour() + "-" + r.getEnd_hour());
		click(a, REMINDER, R.id.button_back);
		openSettingsPage(a, R.id.text_reminder);
		assertEquals("07:00 pm", text(a, REMINDER, R.id.text_time_begin));
		// Stored end hour 24 is shown as "11:59pm", without the space the other 12-hour times use.
		assertEquals("11:59pm", text(a, REMINDER, R.id.text_time_end));
	}

	/** Job 6: Metric/Imperial on Settings is saved as KEY_MEASURE; Activity and History show km or miles. */
	@Test
	public void unitsChosenOnSettingsChangeActivityAndHistoryDistances() {
		MainActivity a = AppHarness.startMain(false);
		// 10100 steps at hour 8 of today give the distance both pages convert.
		ActivityHistoryTest.hour(ActivityHistoryTest.day(0), 8, 10100, 0, 0);
		// History is opened before Settings so FRAGMENT_PROGRESS exists and its distance can still
		// be read after the unit changes.
		a.findViewById(R.id.radio_history).performClick();
		a.findViewById(R.id.radio_settings).performClick();
		AppHarness.idle();
		click(a, "FRAGMENT_SETTINGS", R.id.button_measure_imperial);
		// Imperial is stored as 1; the opposite default passed to getInt makes the check fail if
		// the key was never written.
		assertEquals(1, a.getSharedPreferences("NUBAND", Context.MODE_PRIVATE).getInt("KEY_MEASURE", 0));
		// Activity and History show miles without being reopened, so the unit change reaches pages
		// that are not showing.
		assertEquals("4.07 mile", distance(a, "FRAGMENT_ACTIVITY", R.id.text_value_distance));
		assertEquals("4.07 mile", distance(a, "FRAGMENT_PROGRESS", R.id.text_value_km));
		click(a, "FRAGMENT_SETTINGS", R.id.button_measure_metric);
		// Metric is stored as 0, read with default 1 for the same reason.
		assertEquals(0, a.getSharedPreferences("NUBAND", Context.MODE_PRIVATE).getInt("KEY_MEASURE", 1));
		assertEquals("6.56 km", distance(a, "FRAGMENT_ACTIVITY", R.id.text_value_distance));
		assertEquals("6.56 km", distance(a, "FRAGMENT_PROGRESS", R.id.text_value_km));
	}
}
