package com.selmemex.nuband.helper;

import android.content.Context;
import android.widget.TextView;

import com.selmemex.nuband.been.HistoryDay;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.HistoryMonth;
import com.selmemex.nuband.global.Global;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Days, ranges and maps of dates. Every method returns new Calendars and leaves its arguments
 * as they are. Ranges are arrays {begin, end}, begin included and end excluded.
 */
public class CalendarHelper {

	/** Today at 00:00:00.000, so two calls on the same day are equal. */
	public static Calendar getToday() {
		return getDay(Calendar.getInstance());
	}

	/** The day of cal at 00:00:00.000. */
	private static Calendar getDay(Calendar cal) {
		Calendar day = (Calendar) cal.clone();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	/** The first day of the month of cal at 00:00:00.000. */
	private static Calendar getMonth(Calendar cal) {
		Calendar month = getDay(cal);
		month.set(Calendar.DAY_OF_MONTH, 1);
		return month;
	}

	private static Calendar add(Calendar cal, int field, int amount) {
		Calendar result = (Calendar) cal.clone();
		result.add(field, amount);
		return result;
	}

	public static Calendar minADay(Calendar cal) {
		return add(cal, Calendar.DAY_OF_MONTH, -1);
	}

	public static Calendar addADay(Calendar cal) {
		return add(cal, Calendar.DAY_OF_MONTH, 1);
	}

	public static Calendar minAWeek(Calendar cal) {
		return add(cal, Calendar.DAY_OF_MONTH, -7);
	}

	public static Calendar addAWeek(Calendar cal) {
		return add(cal, Calendar.DAY_OF_MONTH, 7);
	}

	public static Calendar minAMonth(Calendar cal) {
		return add(cal, Calendar.MONTH, -1);
	}

	public static Calendar addAMonth(Calendar cal) {
		return add(cal, Calendar.MONTH, 1);
	}

	public static Calendar minAYear(Calendar cal) {
		return add(cal, Calendar.YEAR, -1);
	}

	public static Calendar addAYear(Calendar cal) {
		return add(cal, Calendar.YEAR, 1);
	}

	/** The day of cal: {its 00:00, the next day's 00:00}. */
	public static Calendar[] getTodayToTomorrow(Calendar cal) {
		Calendar begin = getDay(cal);
		return new Calendar[] { begin, addADay(begin) };
	}

	/** The 7 days ending with the day of cal. */
	public static Calendar[] getLastWeekToTomorrow(Calendar cal) {
		Calendar begin = getDay(cal);
		return new Calendar[] { add(begin, Calendar.DAY_OF_MONTH, -6), addADay(begin) };
	}

	/** The 30 days ending with the day of cal. */
	public static Calendar[] getLastMonthToTomorrow(Calendar cal) {
		Calendar begin = getDay(cal);
		return new Calendar[] { add(begin, Calendar.DAY_OF_MONTH, -29), addADay(begin) };
	}

	/** The 12 months ending with the month of cal, the same months as get12MonthMap(cal). */
	public static Calendar[] getLastYearToTomorrow(Calendar cal) {
		Calendar month = getMonth(cal);
		return new Calendar[] { add(month, Calendar.MONTH, -11), add(month, Calendar.MONTH, 1) };
	}

	/** Each day of the range, in date order, with an empty record of that day. */
	public static Map<Calendar, HistoryDay> getDayMap(Calendar[] calArray) {
		Map<Calendar, HistoryDay> map = new LinkedHashMap<Calendar, HistoryDay>();
		for (Calendar day = getDay(calArray[0]); day.before(calArray[1]); day = addADay(day)) {
			HistoryDay historyDay = new HistoryDay();
			historyDay.setDate(day);
			map.put(day, historyDay);
		}
		return map;
	}

	/** The 24 hours of the day of cal, in order, each with an empty record of that hour. */
	public static Map<Calendar, HistoryHour> get24HourMap(Calendar cal) {
		Map<Calendar, HistoryHour> map = new LinkedHashMap<Calendar, HistoryHour>();
		Calendar day = getDay(cal);
		for (int i = 0; i < 24; i++) {
			Calendar hour = add(day, Calendar.HOUR_OF_DAY, i);
			HistoryHour historyHour = new HistoryHour();
			historyHour.setDate(hour);
			map.put(hour, historyHour);
		}
		return map;
	}

	/**
	 * The 12 months ending with the month of cal, in date order (keys are the first day of each
	 * month), each with an empty record of that month.
	 */
	public static Map<Calendar, HistoryMonth> get12MonthMap(Calendar cal) {
		Map<Calendar, HistoryMonth> map = new LinkedHashMap<Calendar, HistoryMonth>();
		Calendar last = getMonth(cal);
		for (int i = 11; i >= 0; i--) {
			Calendar month = add(last, Calendar.MONTH, -i);
			HistoryMonth historyMonth = new HistoryMonth();
			historyMonth.setDate(month);
			map.put(month, historyMonth);
		}
		return map;
	}

	/**
	 * The band's hour labels of the last 72 hours: label 0 is the current hour (at its start),
	 * label n the hour n hours before.
	 */
	public static Map<Integer, Calendar> get72HourMap(Context context) {
		Map<Integer, Calendar> map = new LinkedHashMap<Integer, Calendar>();
		Calendar current = Calendar.getInstance();
		current.set(Calendar.MINUTE, 0);
		current.set(Calendar.SECOND, 0);
		current.set(Calendar.MILLISECOND, 0);
		for (int i = 0; i < 72; i++) {
			map.put(i, add(current, Calendar.HOUR_OF_DAY, -i));
		}
		return map;
	}

	/** "yyyy-MM-dd", the day text stored in the database. */
	public static String getYyyy_MM_dd(Calendar cal) {
		return cal.get(Calendar.YEAR) + "-" + Global.df_int_2.format(cal.get(Calendar.MONTH) + 1)
				+ "-" + Global.df_int_2.format(cal.get(Calendar.DAY_OF_MONTH));
	}

	/** "yyyy-MM-dd HH", the hour text stored in the database. */
	public static String getYyyy_MM_dd_HH(Calendar cal) {
		return getYyyy_MM_dd(cal) + " " + Global.df_int_2.format(cal.get(Calendar.HOUR_OF_DAY));
	}

	/** Shows the day ("yyyy-MM-dd"), the month ("yyyy-MM") or the year ("yyyy") of cal. */
	public static void setDateInformation(Context context, Calendar cal, TextView textView,
			Global.CalendarType type) {
		String year = String.valueOf(cal.get(Calendar.YEAR));
		String month = Global.df_int_2.format(cal.get(Calendar.MONTH) + 1);
		if (type == Global.CalendarType.YEAR) {
			textView.setText(year);
		} else if (type == Global.CalendarType.MONTH) {
			textView.setText(year + "-" + month);
		} else {
			textView.setText(getYyyy_MM_dd(cal));
		}
	}
}
