package com.selmemex.nuband.helper;

import com.selmemex.nuband.been.HistoryDay;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.HistoryMonth;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Folds stored hours into the days and months the screens show, and converts units.
 */
public class CalculateHelper {

	/** Sleep moves of an hour up to this many (and at least 1) are deep sleep. */
	private static final int DEEP_SLEEP_MAX_MOVE = 30;
	/** Sleep moves of an hour up to this many (and above DEEP_SLEEP_MAX_MOVE) are light sleep. */
	private static final int LIGHT_SLEEP_MAX_MOVE = 150;

	/**
	 * The sleep pattern of an hour from its sleep moves: 0 awake, 1 light, 2 deep. 1..30 moves
	 * are deep sleep, 31..150 light sleep; more than 150 is awake, and so is 0, which every hour
	 * without records has.
	 */
	public static int getSleepPattern(int sleepMove) {
		if (sleepMove <= 0) {
			return 0;
		} else if (sleepMove <= DEEP_SLEEP_MAX_MOVE) {
			return 2;
		} else if (sleepMove <= LIGHT_SLEEP_MAX_MOVE) {
			return 1;
		}
		return 0;
	}

	/** Sets each day's sleep rating from its deep hours, sleep hours and sleep moves. */
	public static void calculateSleepQuality(List<HistoryDay> historyDayList) {
		for (HistoryDay historyDay : historyDayList) {
			int deep = historyDay.getDeepSleepHour();
			int sleep = deep + historyDay.getLightSleepHour();
			historyDay.setSleepQuality(DistanceHelper.calculateSleepQuality(deep, sleep,
					historyDay.getSleepMove()));
		}
	}

	/** Adds one hour's record to the day's totals. */
	private static void addHourToDay(HistoryDay historyDay, HistoryHour historyHour) {
		historyDay.setStep(historyDay.getStep() + historyHour.getStep());
		historyDay.setBurn(historyDay.getBurn() + historyHour.getBurn());
		if (historyHour.getStep() > 0) {
			historyDay.setActiveHour(historyDay.getActiveHour() + 1);
		}
		int sleepPattern = getSleepPattern(historyHour.getSleepMove());
		if (sleepPattern == 2) {
			historyDay.setDeepSleepHour(historyDay.getDeepSleepHour() + 1);
		} else if (sleepPattern == 1) {
			historyDay.setLightSleepHour(historyDay.getLightSleepHour() + 1);
		}
		historyDay.setSleepMove(historyDay.getSleepMove() + historyHour.getSleepMove());
	}

	/**
	 * The 24 hours of hour24Map in order: the stored record of an hour where there is one, the
	 * map's empty record otherwise.
	 */
	public static List<HistoryHour> handleToComplete24Hour(Map<Calendar, HistoryHour> hour24Map,
			List<HistoryHour> historyList) {
		Map<String, HistoryHour> stored = new HashMap<String, HistoryHour>();
		for (HistoryHour historyHour : historyList) {
			stored.put(CalendarHelper.getYyyy_MM_dd_HH(historyHour.getDate()), historyHour);
		}
		List<HistoryHour> result = new ArrayList<HistoryHour>();
		for (Map.Entry<Calendar, HistoryHour> entry : hour24Map.entrySet()) {
			HistoryHour historyHour = stored.get(CalendarHelper.getYyyy_MM_dd_HH(entry.getKey()));
			result.add(historyHour != null ? historyHour : entry.getValue());
		}
		return result;
	}

	/** One day per key of dayMap, in order, with the totals of its stored hours. */
	public static List<HistoryDay> handleToCompleteWeekOrMonthData(Map<Calendar, HistoryDay> dayMap,
			List<HistoryHour> historyList) {
		Map<String, HistoryDay> days = new HashMap<String, HistoryDay>();
		for (HistoryDay historyDay : dayMap.values()) {
			days.put(CalendarHelper.getYyyy_MM_dd(historyDay.getDate()), historyDay);
		}
		for (HistoryHour historyHour : historyList) {
			HistoryDay historyDay = days.get(CalendarHelper.getYyyy_MM_dd(historyHour.getDate()));
			if (historyDay != null) {
				addHourToDay(historyDay, historyHour);
			}
		}
		return new ArrayList<HistoryDay>(dayMap.values());
	}

	/** The days that have stored hours, in the order of the hours, with their totals. */
	public static List<HistoryDay> handleToDay(List<HistoryHour> historyList) {
		Map<String, HistoryDay> days = new LinkedHashMap<String, HistoryDay>();
		for (HistoryHour historyHour : historyList) {
			String key = CalendarHelper.getYyyy_MM_dd(historyHour.getDate());
			HistoryDay historyDay = days.get(key);
			if (historyDay == null) {
				historyDay = new HistoryDay();
				historyDay.setDate(CalendarHelper.getTodayToTomorrow(historyHour.getDate())[0]);
				days.put(key, historyDay);
			}
			addHourToDay(historyDay, historyHour);
		}
		return new ArrayList<HistoryDay>(days.values());
	}

	/**
	 * One month per key of month12Map, in order, with the totals of its days. Awake hours are 24
	 * minus the sleep hours of each day with data; dayAmount counts those days, so the summed
	 * sleep rating divided by dayAmount is the month's average.
	 */
	public static List<HistoryMonth> handleToComplete12Month(Map<Calendar, HistoryMonth> month12Map,
			List<HistoryDay> historyDayList) {
		for (HistoryMonth historyMonth : month12Map.values()) {
			Calendar month = historyMonth.getDate();
			for (HistoryDay historyDay : historyDayList) {
				Calendar day = historyDay.getDate();
				if (day.get(Calendar.YEAR) == month.get(Calendar.YEAR)
						&& day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
					int deep = historyDay.getDeepSleepHour();
					int light = historyDay.getLightSleepHour();
					historyMonth.setStep(historyMonth.getStep() + historyDay.getStep());
					historyMonth.setBurn(historyMonth.getBurn() + historyDay.getBurn());
					historyMonth.setTotalActivity(historyMonth.getTotalActivity() + historyDay.getActiveHour());
					historyMonth.setTotalDeepSleep(historyMonth.getTotalDeepSleep() + deep);
					historyMonth.setTotalLightSleep(historyMonth.getTotalLightSleep() + light);
					historyMonth.setTotalAwake(historyMonth.getTotalAwake() + 24 - deep - light);
					historyMonth.setTotoalSleepQuality(historyMonth.getTotoalSleepQuality()
							+ historyDay.getSleepQuality());
					historyMonth.setDayAmount(historyMonth.getDayAmount() + 1);
				}
			}
		}
		return new ArrayList<HistoryMonth>(month12Map.values());
	}

	/** Steps as a whole percent of the goal; 0 when there is no goal. */
	public static int calculateGoalPercent(int step, int goalStep) {
		if (goalStep <= 0) {
			return 0;
		}
		return step * 100 / goalStep;
	}

	public static double kmToMile(double km) {
		return km * 0.621371;
	}

	public static double feetToCm(double feet) {
		return feet * 30.48;
	}

	public static double cmToFeet(double cm) {
		return cm / 30.48;
	}

	public static double kgToLbs(double kg) {
		return kg * 2.20462;
	}

	public static double LbsToKg(double lbs) {
		return lbs / 2.20462;
	}

	/** An ascending copy of list. */
	public static List<Integer> getASCsort(List<Integer> list) {
		List<Integer> result = new ArrayList<Integer>(list);
		Collections.sort(result);
		return result;
	}
}
