/*
 * Stores one profile, a step goal, a few hourly history rows and one screen record through
 * DatabaseProvider, then starts MainActivity under Robolectric and reads the Activity and History
 * pages back. The Screens helpers find each view by fragment tag and id, so each assertion
 * compares joined texts or chart entries with numbers traced from the stored rows. Today's day
 * totals take steps, kcal and goal from the screen record, while the week, month and year sums
 * come from the hour rows alone.
 */
package com.selmemex.nuband;

import static com.selmemex.nuband.Screens.click;
import static com.selmemex.nuband.Screens.text;
import static com.selmemex.nuband.Screens.view;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.selmemex.nuband.been.Goal;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.Profile;
import com.selmemex.nuband.been.ScreenData;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband_everlast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Issue 4, jobs 7 and 8: the Activity and History pages show what the stored hours hold. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHistoryTest {
	/**
	 * Fragment tags of the Activity and History pages; each Screens call pairs one with a view id.
	 */
	static final String ACT = "FRAGMENT_ACTIVITY", HIST = "FRAGMENT_PROGRESS";
	/**
	 * Instance fields, so each test gets dates built at its own start, matching the rows storeData
	 * writes for it.
	 */
	final Calendar today = day(0), yesterday = day(-1);

	/**
	 * Midnight of the day offset by days from now, e.g. -1 for yesterday; add rolls across month
	 * and year ends.
	 */
	static Calendar day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		return c;
	}

	/**
	 * The clone leaves the shared day Calendar untouched, so one day serves many calls.
	 */
	static void hour(Calendar day, int hour, int step, int burn, int sleepMove) {
		HistoryHour h = new HistoryHour();
		Calendar c = (Calendar) day.clone();
		c.set(Calendar.HOUR_OF_DAY, hour);
		h.setDate(c);
		h.setStep(step);
		h.setBurn(burn);
		h.setSleepMove(sleepMove);
		DatabaseProvider.insertHistoryHour(RuntimeEnvironment.getApplication(), 1, 1, h);
	}

	/**
	 * Expected form of the pages' date text, e.g. 2024-03-03.
	 */
	static String date(Calendar c) {
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Profile 180 cm (75 cm a step), goal 8000; yesterday 1 deep, 3 light, 1 awake hour and 5100 steps; today 310 steps and a screen record. */
	@Before
	public void storeData() {
		Context ctx = RuntimeEnvironment.getApplication();
		Profile p = new Profile();
		p.setName("n");
		p.setLanguage("");
		p.setHeight(180);
		p.setDatetimeBegin("00:00");
		p.setDatetimeEnd("00:00");
		DatabaseProvider.insertProfile(ctx, p);
		Goal g = new Goal();
		g.setStep(8000);
		DatabaseProvider.insertGoal(ctx, 1, g);
		// Sleep moves pick each hour's pattern: 10 is deep, 100 light and 200 awake, giving
		// yesterday 1 deep, 3 light and 1 awake hour.
		hour(yesterday, 1, 0, 0, 10);
		for (int h = 2; h <= 4; h++) {
			hour(yesterday, h, 0, 0, 100);
		}
		hour(yesterday, 5, 0, 0, 200);
		// 4000 + 1100 give yesterday's 5100 steps, 150 + 50 its 200 kcal, and both hours count as
		// active.
		hour(yesterday, 10, 4000, 150, 0);
		hour(yesterday, 11, 1100, 50, 0);
		// Today's only hour row: the screen record outweighs it on the day views, but the week,
		// month and year sums use these 310 steps.
		hour(today, 8, 310, 10, 0);
		ScreenData s = new ScreenData();
		s.setDate(today);
		s.setStep(7100);
		s.setBurn(300);
		s.setGoal(88);
		DatabaseProvider.insertScreen(ctx, s, 1, 1);
	}

	static String activityValues(MainActivity a) {
		return text(a, ACT, R.id.text_date) + " " + text(a, ACT, R.id.text_value_steps) + " "
				+ text(a, ACT, R.id.text_value_burn) + " " + text(a, ACT, R.id.text_value_distance) + " "
				+ text(a, ACT, R.id.text_value_sleep) + " " + text(a, ACT, R.id.text_value_goals);
	}

	/** Job 7: today's screen record replaces steps, kcal and goal; left shows yesterday's hours; right never passes today. */
	@Test
	public void activityPageShowsTheDayAndMovesByDaysUpToToday() {
		MainActivity a = AppHarness.startMain(false);
		// 7100 steps at 75 cm are 5.325 km, cut to 5.32; no sleep hours are stored for today.
		String todayShown = date(today) + " 7100 300 5.32 0h 88%";
		assertEquals(todayShown, activityValues(a));
		click(a, ACT, R.id.button_date_right);
		assertEquals(todayShown, activityValues(a));
		click(a, ACT, R.id.button_date_left);
		// With no screen record for yesterday its hours count: 5100 * 0.75 m = 3.825 km cut to
		// 3.82, 1 deep + 3 light = 4h sleep, and 5100 / 8000 = 63.75% cut to 63%.
		assertEquals(date(yesterday) + " 5100 200 3.82 4h 63%", activityValues(a));
		click(a, ACT, R.id.button_date_right);
		assertEquals(todayShown, activityValues(a));
	}

	static String totals(MainActivity a) {
		return text(a, HIST, R.id.text_value_steps) + " " + text(a, HIST, R.id.text_value_kcal) + " "
				+ text(a, HIST, R.id.text_value_km) + " " + text(a, HIST, R.id.text_value_activity) + " "
				+ text(a, HIST, R.id.text_value_sleep) + " " + text(a, HIST, R.id.text_value_deep) + " "
				+ text(a, HIST, R.id.text_value_light) + " " + text(a, HIST, R.id.text_value_awake);
	}

	/**
	 * Each graph layout holds its LineChart as the first child.
	 */
	static LineData chart(MainActivity a, int graphId) {
		return ((LineChart) ((ViewGroup) view(a, HIST, graphId)).getChildAt(0)).getData();
	}

	/**
	 * Scans the first data set for the entry at x index x, failing the test when none has it.
	 */
	static float y(MainActivity a, int graphId, int x) {
		for (Entry e : chart(a, graphId).getDataSets().get(0).getYVals()) {
			if (e.getXIndex() == x) {
				return e.getVal();
			}
		}
		throw new AssertionError("no entry at " + x);
	}

	/** Job 8: day, week, month and year totals and chart data, left/right, and the day chart's 12/24-hour labels. */
	@Test
	public void historyPageShowsDayWeekMonthYearFromStoredHours() {
		// 20 days back lies inside the month range but outside the week; three months back lies
		// only in the year.
		Calendar monthAgo = day(-20), quarterAgo = day(0);
		quarterAgo.add(Calendar.MONTH, -3);
		hour(monthAgo, 9, 2000, 70, 0);
		hour(quarterAgo, 9, 1000, 30, 0);
		MainActivity a = AppHarness.startMain(false);
		a.findViewById(R.id.radio_history).performClick();
		AppHarness.idle();
		// 1 active hour from the 8 o'clock row, no sleep hours, so all 24 hours awake.
		assertEquals("7100 300 5.32 1h 0h 0h 0h 24h", totals(a));
		assertEquals(310, y(a, R.id.layout_graph_step, 8), 0);
		click(a, HIST, R.id.button_date_left);
		assertEquals(date(yesterday), text(a, HIST, R.id.text_date));
		// Active hours 10 and 11, 4 sleep hours (1 deep, 3 light) and 24 - 4 = 20 awake.
		assertEquals("5100 200 3.82 2h 4h 1h 3h 20h", totals(a));
		// The sleep chart plots 2 for a deep hour, 1 for light and 0 for awake.
		assertEquals(2, y(a, R.id.layout_graph_sleep, 1), 0);
		assertEquals(1, y(a, R.id.layout_graph_sleep, 2), 0);
		assertEquals(0, y(a, R.id.layout_graph_sleep, 5), 0);

		click(a, HIST, R.id.radio_weekly);
		// 5100 + 310 steps, 200 + 10 kcal, 5410 * 0.75 m = 4.0575 km cut to 4.05, and 7 * 24 - 4 =
		// 164 awake hours.
		assertEquals("5410 210 4.05 3h 4h 1h 3h 164h", totals(a));
		List<String> labels = chart(a, R.id.layout_graph_step).getXVals();
		assertEquals(8, labels.size());
		assertEquals(date(today).substring(5), labels.get(7));
		assertEquals(5100, y(a, R.id.layout_graph_step, 6), 0);
		// Yesterday's rating: 510 moves over 4 sleep hours with 1 deep give 100 * (2.1 / 4 + 0.3 *
		// 290 / 800) = 63.4, kept as 63.
		assertEquals(63, y(a, R.id.layout_graph_sleep, 6), 0);

		click(a, HIST, R.id.radio_monthly);
		// Adds the 2000 steps and 70 kcal from 20 days back to the week's 5410 and 210.
		assertEquals("7410 280", totals(a).substring(0, 8));
		click(a, HIST, R.id.button_date_left);
		assertEquals("0 0", totals(a).substring(0, 3));
		click(a, HIST, R.id.button_date_right);
		assertEquals("7410 280", totals(a).substring(0, 8));

		click(a, HIST, R.id.radio_yearly);
		assertEquals(today.get(Calendar.YEAR) + "", text(a, HIST, R.id.text_date));
		// The year adds the quarter-ago row's 1000 steps and 30 kcal.
		assertEquals("8410 310", totals(a).substring(0, 8));
		assertEquals(1000, y(a, R.id.layout_graph_step, 9), 0);

		click(a, HIST, R.id.radio_daily);
		// In 24-hour form each hour label is the bare hour number.
		assertEquals("6", chart(a, R.id.layout_graph_step).getXVals().get(6));
		Screens.chooseTwelveHours(a);
		assertEquals("6am", chart(a, R.id.layout_graph_step).getXVals().get(6));
		assertEquals("6pm", chart(a, R.id.layout_graph_sleep).getXVals().get(18));
	}
}
