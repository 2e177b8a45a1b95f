/*
 * Reads the values a history chart displays at a given position: step counts, sleep figures and
 * axis labels from hourly, daily and monthly history lists. It also computes the x positions of
 * the chart's columns. Each getter checks for a null list, an index outside 0 to size-1 and a null
 * entry, and returns a fixed default in those cases instead of throwing. calculateXArray divides
 * the width between ChartHelper.LEFT and ChartHelper.RIGHT into evenly spaced boundaries, and
 * getLineXValue and getXValueIndex map a touch x onto those boundaries.
 */
package com.selmemex.nuband.helper;

import android.app.Activity;
import android.content.Context;

import com.selmemex.nuband.been.HistoryDay;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.HistoryMonth;
import com.selmemex.nuband.global.Global;
import com.selmemex.nuband_everlast.R;

import java.util.Calendar;
import java.util.List;

public class ShowValueHelper {

	/**
	 * Returns 0 both for a missing entry and for a real hour with no steps, so callers cannot tell
	 * the two apart.
	 */
	public static int getStepValue_hour(List<HistoryHour> historyList_24hour, int index) {
		int result = 0;
		if (historyList_24hour != null) {
			if (index < historyList_24hour.size() && index>=0) {
				HistoryHour historyHour = historyList_24hour.get(index);
				if(historyHour!=null){
					result = historyHour.getStep();
				}
			}
		}
		return result;
	}

	/**
	 * Accepts any list, but only HistoryHour entries yield an hour; an entry of another type gives
	 * 0, the same as midnight.
	 */
	public static int getTime_hour_value(List<?> historyList, int index) {
		int hour = 0;
		if (historyList != null) {
			if (index < historyList.size() && index>=0) {
				Object o = historyList.get(index);
				if(o!=null){
					if(o instanceof HistoryHour){
						HistoryHour historyHour = (HistoryHour) o;
						Calendar cal = historyHour.getDate();
						hour = cal.get(Calendar.HOUR_OF_DAY);
					}
				}
			}
		}
		return hour;
	}
	
	public static int getStepValue_day(List<HistoryDay> historyList_day, int index) {
		int result = 0;
		if (historyList_day != null) {
			if (index < historyList_day.size() && index>=0) {
				HistoryDay historyDay = historyList_day.get(index);
				if(historyDay!=null){
					result = historyDay.getStep();
				}
			}
		}
		return result;
	}

	public static int getStepValue_month(List<HistoryMonth> historyList_month, int index) {
		int result = 0;
		if (historyList_month != null) {
			if (index < historyList_month.size() && index>=0) {
				HistoryMonth historyMonth = historyList_month.get(index);
				if(historyMonth!=null){
					result = historyMonth.getStep();
				}
			}
		}
		return result;
	}

	/**
	 * Starts from Awake, so a missing entry, or a pattern code other than 0, 1 or 2 from
	 * CalculateHelper.getSleepPattern, also reads as Awake.
	 */
	public static String getSleepValue_hour(Context context, List<HistoryHour> historyList_24hour, int index) {
		String result = context.getString(R.string.Awake);
		if (historyList_24hour != null) {
			if (index < historyList_24hour.size() && index >= 0) {
				HistoryHour historyHour = historyList_24hour.get(index);
				if (historyHour != null) {
					int sleepMove = historyHour.getSleepMove();
					int sleepStatus = CalculateHelper.getSleepPattern(sleepMove);
					if (sleepStatus == 2) {
						result = context.getString(R.string.Deep);
					} else if (sleepStatus == 1) {
						result = context.getString(R.string.Light);
					} else if (sleepStatus == 0) {
						result = context.getString(R.string.Awake);
					}
				}
			}
		}
		return result;
	}

	public static int getSleepValue_day(List<HistoryDay> historyList_day, int index) {
		int result = 0;
		if (historyList_day != null) {
			if (index < historyList_day.size() && index>=0) {
				HistoryDay historyDay = historyList_day.get(index);
				if(historyDay!=null){
					result = historyDay.getSleepQuality();
				}
			}
		}
		return result;
	}

	public static int getSleepValue_month(List<HistoryMonth> historyList_month, int index) {
		int result = 0;
		if (historyList_month != null) {
			if (index < historyList_month.size() && index>=0) {
				HistoryMonth historyMonth = historyList_month.get(index);
				if (historyMonth != null) {
					if (historyMonth.getDayAmount() != 0) {
						// Integer division truncates the average, so a total of 250 over 3 days
						// gives 83.
						result = historyMonth.getTotoalSleepQuality() / historyMonth.getDayAmount();
					}
				}
			}
		}
		return result;
	}
	
	public static String getTime_hour(List<HistoryHour> historyList_24hour, int index) {
		String result = "00:00";
		if (historyList_24hour != null) {
			if (index < historyList_24hour.size() && index>=0) {
				HistoryHour historyHour = historyList_24hour.get(index);
				if(historyHour!=null){
					Calendar cal = historyHour.getDate();
					int hour = cal.get(Calendar.HOUR_OF_DAY);
					result = Global.df_int_2.format(hour)+":00";
				}
			}
		}
		return result;
	}
	
	public static String getTime_day(List<HistoryDay> historyList_day, int index) {
		String result = "01:01";
		if (historyList_day != null) {
			if (index < historyList_day.size() && index>=0) {
				HistoryDay historyDay = historyList_day.get(index);
				if(historyDay!=null){
					Calendar cal = historyDay.getDate();
					// Calendar.MONTH counts from 0, so one is added and January becomes 1.
					int M = cal.get(Calendar.MONTH)+1;
					int D = cal.get(Calendar.DAY_OF_MONTH);
					result = Global.df_int_2.format(M)+"-"+Global.df_int_2.format(D);
				}
			}
		}
		return result;
	}
	
	public static String getTime_month(List<HistoryMonth> historyList_month, int index) {
		String result = "01";
		if (historyList_month != null) {
			if (index < historyList_month.size() && index>=0) {
				HistoryMonth historyMonth = historyList_month.get(index);
				if(historyMonth!=null){
					Calendar cal = historyMonth.getDate();
					int year = cal.get(Calendar.YEAR);
					int M = cal.get(Calendar.MONTH)+1;
					result = year + "-"+Global.df_int_2.format(M);
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns amount+1 boundaries running from ChartHelper.LEFT to the content view's right edge
	 * minus ChartHelper.RIGHT. For a right edge of 1000, LEFT and RIGHT summing to 100, and amount
	 * 9, the spacing is 900/9 = 100. getRight is 0 until the content view has been laid out.
	 */
	public static float[] calculateXArray(Activity activity, int amount){
		float[] xArray = new float[amount+1];
		int rightPosition = activity.getWindow().findViewById(android.R.id.content).getRight();
		float w = rightPosition-ChartHelper.LEFT -ChartHelper.RIGHT;
		float spacing = w/amount;
		float startX = ChartHelper.LEFT;
		for(int j=0; j<amount+1; j++){
			xArray[j] = startX + j*spacing;
		}
		return xArray;
	}
	
	/**
	 * Finds the half-open interval from xArray[i] up to but excluding xArray[i+1] that holds x,
	 * and returns its left boundary; with boundaries 40, 140 and 240, a touch at 150 gives 140. A
	 * touch left of the first boundary, or at or past the last one, gives 0.
	 */
	public static float getLineXValue(int x, float[] xArray){
		float xValue = 0;
		for(int i=0; i<xArray.length; i++){
			if((i+1)<xArray.length){
				if(x>=xArray[i] && x<xArray[i+1]){
					xValue = xArray[i];
					break;
				}
			}
		}
		return xValue;
	}
	
	/**
	 * Uses the same search as getLineXValue but returns the interval index, which is 1 for the
	 * touch at 150 above. Outside the range it returns 0, the same as the first column.
	 */
	public static int getXValueIndex(int x, float[] xArray){
		int index = 0;
		for(int i=0; i<xArray.length; i++){
			if((i+1)<xArray.length){
				if(x>=xArray[i] && x<xArray[i+1]){
					index = i;
					break;
				}
			}
		}
		return index;
	}
}
