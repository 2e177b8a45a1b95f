/*
 * Builds AChartEngine renderers and datasets for step and sleep charts over four ranges: 24 hours,
 * 7 days, 30 days and 12 months. Each setRenderer_* method starts from
 * setNormalXYMultipleSeriesRenderer and then sets range-specific X text labels, a Y maximum and
 * one series renderer, red for steps and black for sleep. Each setDataset_* method supplies one
 * series whose x positions match those label indices. Sizes live in static fields that setTextSize
 * rescales from a screen density (see getDensityDpi), so it must run before renderers are built
 * for the new sizes to apply.
 */
package com.selmemex.nuband.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.selmemex.nuband.been.HistoryDay;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.HistoryMonth;
import com.selmemex.nuband.global.Global;
import com.selmemex.nuband_everlast.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartHelper {

	/**
	 * Shared, mutable sizing defaults. They are read only when a renderer is built, so a later
	 * setTextSize call changes only renderers built after it.
	 */
	private static int TEXT_SIZE = 17;
	private static float POINT_SIZE = 6f;
	private static int LINE_WIDTH = 5;
	/**
	 * Left chart margin, passed as the second entry of setMargins; the default of 60 is what
	 * setTextSize yields at 160 dpi.
	 */
	public static int LEFT = 60;
	public static final int TOP = 20;
	public static final int RIGHT = 30;
	public static final int BOTTOM = 20;
	public static final int PADDING_SIZE = 20;
	public static final float SMOTHNESS = 0.0f;

	/**
	 * Scales every size linearly with density, e.g. 160 dpi gives TEXT_SIZE 14, POINT_SIZE 4,
	 * LINE_WIDTH (int)3.0 = 3, LEFT 60; 320 dpi gives 18, 6, 4 and 120; the int casts truncate, so
	 * 240 dpi gives LINE_WIDTH (int)3.5 = 3.
	 */
	public static void setTextSize(int densityDPI) {
		TEXT_SIZE = 10 + densityDPI / 40;
		POINT_SIZE = 2 + 0.0125f * densityDPI;
		LINE_WIDTH = (int) (2 + 0.00625 * densityDPI);
		LEFT = (int) (0.375 * densityDPI);
		System.out.println("densityDPI: " + densityDPI);
	}

	// Steps - 24 hour
	public static XYMultipleSeriesRenderer setRenderer_chart_progress_day_awake(
			Context context, Typeface typeFace, int xAxisMax,
			List<HistoryHour> historyList_24hour) {
		// awake Steps
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		// Common settings go in first because they include black X labels; the white X label color
		// set later in this method overrides them, and reversing the order would lose it.
		mRenderer = setNormalXYMultipleSeriesRenderer(mRenderer, typeFace);

		mRenderer.setXAxisMax(xAxisMax);
		mRenderer.setShowCustomTextGrid(true); // grid lines at the custom labels
		// Zero automatic X labels, so only the custom text labels added below appear on the axis.
		mRenderer.setXLabels(0);
		// Two labeling schemes over hours 0 to 24, chosen by whether UnitHelper.getTimeDisplay
		// returns 11.
		if (UnitHelper.getTimeDisplay(context) == 11) {
			for (int i = 0; i < 25; i++) {
				// Only hours 0, 6, 12, 18 and 24 get text; hours 12 to 23 take pm and hours 0 and
				// 24 take am, e.g. i = 18 gives df_int_2's text for 18 followed by pm.
				if (i == 0 || i == 6 || i == 12 || i == 18 || i == 24) {
					String am_pm;
					if (i >= 12 && i < 24)
						am_pm = "pm";
					else
						am_pm = "am";

					// Hour 0 alone is formatted with df_int_1 and every other labelled hour with
					// df_int_2.
					if (i != 0)
						mRenderer.addXTextLabel(i,
								Global.df_int_2.format(i) + am_pm);
					else
						mRenderer.addXTextLabel(i,
								Global.df_int_1.format(i) + am_pm);
				} else {
					// Empty labels still register a custom label at each hour, so with custom text
					// grid on each hour keeps its grid line without text.
					mRenderer.addXTextLabel(i, "");
				}
			}
		} else {
			// Hours 0 to 12: 6 shows 6 plus the am string, 12 shows 12 plus pm, and hour 0 gets no
			// label at all.
			for (int i = 0; i < 13; i++) {
				if (i == 6)
					mRenderer.addXTextLabel(i, i
							+ context.getString(R.string.am));
				else if (i == 0) {
					// no label at the origin
				} else if (i == 12)
					mRenderer.addXTextLabel(i, "12"
							+ context.getString(R.string.pm));
				else {
					mRenderer.addXTextLabel(i, "");
				}
			}
			// Hours 13 to 24 are shown on a 12-hour face: 18 becomes 18 - 12 = 6 plus pm, and 24
			// becomes 12 plus am.
			for (int i = 13; i < 25; i++) {
				if (i == 18)
					mRenderer.addXTextLabel(i, (i - 12)
							+ context.getString(R.string.pm));
				else if (i == 24)
					mRenderer
							.addXTextLabel(i, "12"
									+ context.getString(R.string.am));
				else {
					mRenderer.addXTextLabel(i, "");
				}
			}

		}
		// Ten units of headroom above the highest hourly step count, e.g. a peak of 850 gives a Y
		// maximum of 860; an empty or null list gives 10.
		mRenderer.setYAxisMax(getMaxStep(historyList_24hour) + 10);

		// XLabels文字颜色
		mRenderer.setXLabelsColor(Color.WHITE);

		// One series renderer, matching the single series built by
		// setDataset_chart_progress_day_awake.
		XYSeriesRenderer r = new XYSeriesRenderer();
		r = setNormalXYSeriesRenderer(r);
		r.setColor(Color.RED);
		mRenderer.addSeriesRenderer(r);

		return mRenderer;
	}

	// sleep - 24hour
	public static XYMultipleSeriesRenderer setRenderer_chart_progress_day_asleep(
			Context context, Typeface typeFace, int xAxisMax) {
		// asleep
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer = setNormalXYMultipleSeriesRenderer(mRenderer, typeFace);

		mRenderer.setXAxisMax(xAxisMax);
		mRenderer.setShowCustomTextGrid(true); // grid lines at the custom labels
		mRenderer.setXLabels(0);
		if (UnitHelper.getTimeDisplay(context) == 11) {
			for (int i = 0; i < 25; i++) {
				if (i == 0 || i == 6 || i == 12 || i == 18 || i == 24) {
					String am_pm;
					if (i >= 12 && i < 24)
						am_pm = context.getString(R.string.pm);
					else
						am_pm = context.getString(R.string.am);
					// Only 12, 18 and 24 exceed 10 and use df_int_2; 0 and 6 use df_int_1.
					if (i > 10)
						mRenderer.addXTextLabel(i,
								Global.df_int_2.format(i) + am_pm);
					else
						mRenderer.addXTextLabel(i,
								Global.df_int_1.format(i) + am_pm);
				} else {
					mRenderer.addXTextLabel(i, "");
				}
			}
		} else {
			for (int i = 0; i < 13; i++) {
				if (i == 6)
					mRenderer.addXTextLabel(i, i
							+ context.getString(R.string.am));
				else if (i == 0) {
					// no label at the origin
				} else if (i == 12)
					mRenderer.addXTextLabel(i, "12"
							+ context.getString(R.string.pm));
				else {
					mRenderer.addXTextLabel(i, "");
				}
			}
			for (int i = 13; i < 25; i++) {
				if (i == 18)
					mRenderer.addXTextLabel(i, (i - 12)
							+ context.getString(R.string.pm));
				else if (i == 24)
					mRenderer.addXTextLabel(i, "12"
							+ context.getString(R.string.am));
				else {
					mRenderer.addXTextLabel(i, "");
				}
			}

		}
		// The top of 2.5 leaves half a unit above the highest level label at 2.
		mRenderer.setYAxisMax(2.5);

		// Y Labels
		mRenderer.addYTextLabel(0, context.getString(R.string.Awake));
		// Levels 0, 1 and 2 carry text labels that line up with the values plotted by
		// setDataset_chart_progress_day_asleep.
		mRenderer.addYTextLabel(1, context.getString(R.string.Light));
		mRenderer.addYTextLabel(2, context.getString(R.string.Deep));
		// Hides numeric Y labels so only the three level names show.
		mRenderer.setYLabels(0);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r = setNormalXYSeriesRenderer(r);
		r.setColor(Color.BLACK);
		mRenderer.addSeriesRenderer(r);

		return mRenderer;
	}

	// Steps - 7 day
	public static XYMultipleSeriesRenderer setRenderer_chart_progress_week_awake(
			Context context, Typeface typeFace, int xAxisMax,
			Calendar last_sunday_today,
			List<HistoryDay> historyList_lastSundayToToday) {
		// The map is used only for its keys, which supply one date label per X position.
		Calendar[] lastWeekToTomorrow = CalendarHelper
				.getLastWeekToTomorrow(last_sunday_today);
		Map<Calendar, HistoryDay> map = CalendarHelper
				.getDayMap(lastWeekToTomorrow);

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer = setNormalXYMultipleSeriesRenderer(mRenderer, typeFace);

		mRenderer.setShowCustomTextGrid(true); // grid lines at the custom labels
		mRenderer.setXAxisMax(xAxisMax);
		mRenderer.setXLabels(xAxisMax);
		mRenderer.setXLabels(0);
		// X labels start at 1 because the weekly datasets place entry i at x = i + 1.
		int index = 1;
		for (Calendar calendar : map.keySet()) {
			// Drops the first five characters of getYyyy_MM_dd's text, so each label shows only
			// the part after them.
			mRenderer.addXTextLabel(index, CalendarHelper
					.getYyyy_MM_dd(calendar).substring(5));
			index++;
		}
		// Same ten-unit headroom as the hourly chart, taken over daily step totals.
		mRenderer.setYAxisMax(getMaxStep_day(historyList_lastSundayToToday) + 10);

		// XLabels文字颜色
		mRenderer.setXLabelsColor(Color.WHITE);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r = setNormalXYSeriesRenderer(r);
		r.setColor(Color.RED);
		mRenderer.addSeriesRenderer(r);

		return mRenderer;
	}

	// Sleep Rating - 7 day
	public static XYMultipleSeriesRenderer setRenderer_chart_progress_week_asleep(
			Context context, Typeface typeFace, int xAxisMax,
			Calendar last_sunday_today) {
		Calendar[] lastWeekToTomorrow = CalendarHelper
				.getLastWeekToTomorrow(last_sunday_today);

		Map<Calendar, HistoryDay> map = CalendarHelper
				.getDayMap(lastWeekToTomorrow);

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer = setNormalXYMultipleSeriesRenderer(mRenderer, typeFace);

		mRenderer.setShowCustomTextGrid(true); // grid lines at the custom labels
		mRenderer.setXAxisMax(xAxisMax);
		mRenderer.setXLabels(xAxisMax);
		mRenderer.setXLabels(0);
		int index = 1;
		for (Calendar calendar : map.keySet()) {
			mRenderer.addXTextLabel(index, CalendarHelper
					.getYyyy_MM_dd(calendar).substring(5));
			index++;
		}
		// Fixed Y maximum of 105, leaving five units above a rating of 100.
		mRenderer.setYAxisMax(100 + 5); // Sleep Rating

		XYSeriesRenderer r = new XYSeriesRenderer();
		r = setNormalXYSeriesRenderer(r);
		r.setColor(Color.BLACK);
		mRenderer.addSeriesRenderer(r);

		return mRenderer;
	}

	// Steps - 30 day
	public static XYMultipleSeriesRenderer setRenderer_chart_progress_month_awake(
			Context context, Typeface typeFace, int xAxisMax,
			Calendar last_30day_today,
			List<HistoryDay> historyList_30day) {
		// 30 day
		Calendar[] lastMonthToTomorrow = CalendarHelper
				.getLastMonthToTomorrow(last_30day_today);

		Map<Calendar, HistoryDay> map = CalendarHelper
				.getDayMap(lastMonthToTomorrow);

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer = setNormalXYMultipleSeriesRenderer(mRenderer, typeFace);

		mRenderer.setShowCustomTextGrid(true); // grid lines at the custom labels
		mRenderer.setXAxisMax(xAxisMax);
		mRenderer.setXLabels(xAxisMax);
		mRenderer.setXLabels(0);
		int index = 1;
		for (Calendar calendar : map.keySet()) {
			// Only indices 1, 5, 10, 15, 20, 25 and 30 get date text; the other indices get empty
			// labels that keep their grid lines.
			if (index == 1 || index == 5 || index == 10 || index == 15
					|| index == 20 || index == 25 || index == 30)
				mRenderer.addXTextLabel(index, CalendarHelper
						.getYyyy_MM_dd(calendar).substring(5));
			else
				mRenderer.addXTextLabel(index, "");
			index++;
		}
		mRenderer.setYAxisMax(getMaxStep_day(historyList_30day) + 10);

		// XLabels文字颜色
		mRenderer.setXLabelsColor(Color.WHITE);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r = setNormalXYSeriesRenderer(r);
		r.setColor(Color.RED);

		mRenderer.addSeriesRenderer(r);

		return mRenderer;
	}

	// Sleep Rating - 30 day
	public static XYMultipleSeriesRenderer setRenderer_chart_progress_month_asleep(
			Context context, Typeface typeFace, int xAxisMax,
			Calendar last_30day_today) {
		Calendar[] lastMonthToTomorrow = CalendarHelper
				.getLastMonthToTomorrow(last_30day_today);

		Map<Calendar, HistoryDay> map = CalendarHelper
				.getDayMap(lastMonthToTomorrow);

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer = setNormalXYMultipleSeriesRenderer(mRenderer, typeFace);

		mRenderer.setShowCustomTextGrid(true); // grid lines at the custom labels
		mRenderer.setXAxisMax(xAxisMax);
		mRenderer.setXLabels(xAxisMax);
		mRenderer.setXLabels(0);
		int index = 1;
		for (Calendar calendar : map.keySet()) {
			if (index == 1 || index == 5 || index == 10 || index == 15
					|| index == 20 || index == 25 || index == 30)
				mRenderer.addXTextLabel(index, CalendarHelper
						.getYyyy_MM_dd(calendar).substring(5));
			else
				mRenderer.addXTextLabel(index, "");
			index++;
		}
		mRenderer.setYAxisMax(100 + 5); // Sleep Rating

		XYSeriesRenderer r = new XYSeriesRenderer();
		r = setNormalXYSeriesRenderer(r);
		r.setColor(Color.BLACK);
		mRenderer.addSeriesRenderer(r);

		return mRenderer;
	}

	// Steps - month
	public static XYMultipleSeriesRenderer setRenderer_chart_progress_year_awake(
			Context context, Typeface typeFace, int xAxisMax,
			Calendar last_12month_today,
			List<HistoryMonth> historyList_12month) {
		// 12M
		Map<Calendar, HistoryMonth> map = CalendarHelper
				.get12MonthMap(last_12month_today);

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer = setNormalXYMultipleSeriesRenderer(mRenderer, typeFace);

		mRenderer.setShowCustomTextGrid(true); // grid lines at the custom labels
		mRenderer.setXAxisMax(xAxisMax);
		mRenderer.setXLabels(xAxisMax);
		mRenderer.setXLabels(0);

		int index = 1;
		for (Calendar calendar : map.keySet()) {
			// Calendar.MONTH is zero-based, so January (0) is shown as df_int_2's text for 1.
			int month = calendar.get(Calendar.MONTH);
			mRenderer.addXTextLabel(index,
					Global.df_int_2.format(month + 1));
			index++;
		}
		mRenderer.setYAxisMax(getMaxStep_month(historyList_12month) + 10);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r = setNormalXYSeriesRenderer(r);
		r.setColor(Color.RED);
		mRenderer.addSeriesRenderer(r);

		mRenderer.setXLabelsColor(Color.WHITE);

		return mRenderer;
	}

	// Sleep Rating - month
	public static XYMultipleSeriesRenderer setRenderer_chart_progress_year_asleep(
			Context context, Typeface typeFace, int xAxisMax,
			Calendar last_12month_today) {
		// 12M
		Map<Calendar, HistoryMonth> map = CalendarHelper
				.get12MonthMap(last_12month_today);

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer = setNormalXYMultipleSeriesRenderer(mRenderer, typeFace);

		mRenderer.setShowCustomTextGrid(true); // grid lines at the custom labels
		mRenderer.setXAxisMax(xAxisMax);
		mRenderer.setXLabels(xAxisMax);
		mRenderer.setXLabels(0);

		int index = 1;
		for (Calendar calendar : map.keySet()) {
			int month = calendar.get(Calendar.MONTH);
			mRenderer.addXTextLabel(index,
					Global.df_int_2.format(month + 1));
			index++;
		}
		mRenderer.setYAxisMax(100 + 5);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r = setNormalXYSeriesRenderer(r);
		r.setColor(Color.BLACK);
		mRenderer.addSeriesRenderer(r);

		return mRenderer;
	}

	// Steps - 24hour
	public static XYMultipleSeriesDataset setDataset_chart_progress_day_awake(
			Context context, List<HistoryHour> historyList) {
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

		XYSeries series_step = new XYSeries(
				context.getString(R.string.Steps));
		// A null list yields an empty series, which is still added so the dataset always holds one
		// series.
		if (historyList != null) {
			for (int i = 0; i < historyList.size(); i++) {
				HistoryHour history = historyList.get(i);
				// A null hour is plotted as 0 rather than skipped, so later hours keep their x
				// positions aligned with the 0 to 24 labels.
				if (history != null)
					series_step.add(i, history.getStep());
				else
					series_step.add(i, 0);
			}
		}

		mDataset.addSeries(series_step);
		return mDataset;
	}

	// Steps - 7day
	public static XYMultipleSeriesDataset setDataset_chart_progress_week_awake(
			Context context, List<HistoryDay> historyList) {
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

		XYSeries series_step = new XYSeries(
				context.getString(R.string.Steps));
		if (historyList != null) {
			for (int i = 0; i < historyList.size(); i++) {
				HistoryDay history = historyList.get(i);
				// Points start at x = 1 to match the weekly and monthly renderers' label indices.
				if (history != null)
					series_step.add(i + 1, history.getStep());
				else
					series_step.add(i + 1, 0);
			}
		}
		mDataset.addSeries(series_step);

		return mDataset;
	}

	// Steps - 12M
	public static XYMultipleSeriesDataset setDataset_chart_progress_year_awake(
			Context context, List<HistoryMonth> historyList) {
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

		XYSeries series_step = new XYSeries(
				context.getString(R.string.Steps));
		if (historyList != null) {
			for (int i = 0; i < historyList.size(); i++) {
				HistoryMonth history = historyList.get(i);
				if (history != null)
					series_step.add(i + 1, history.getStep());
				else
					series_step.add(i + 1, 0);
			}
		}
		mDataset.addSeries(series_step);

		return mDataset;
	}

	// Sleep Pattern - 24hour
	public static XYMultipleSeriesDataset setDataset_chart_progress_day_asleep(
			Context context, List<HistoryHour> historyList) {
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

		XYSeries series_sleep = new XYSeries(
				context.getString(R.string.Sleep_Pattern));
		if (historyList != null) {
			for (int i = 0; i < historyList.size(); i++) {
				HistoryHour history = historyList.get(i);
				if (history != null) {
					int sleepMove = history.getSleepMove();
					// The raw sleep movement value is turned into a level by CalculateHelper and
					// plotted against the Awake, Light and Deep labels of the asleep renderer.
					int sleepPattern = CalculateHelper
							.getSleepPattern(sleepMove);
					series_sleep.add(i, sleepPattern);
				} else
					series_sleep.add(i, 0);
			}
		}
		mDataset.addSeries(series_sleep);

		return mDataset;
	}

	// Sleep Rating - 7day
	public static XYMultipleSeriesDataset setDataset_chart_progress_week_asleep(
			Context context, List<HistoryDay> historyList) {
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

		XYSeries series_sleep = new XYSeries(
				context.getString(R.string.Sleep_Rating));
		if (historyList != null) {
			for (int i = 0; i < historyList.size(); i++) {
				HistoryDay history = historyList.get(i);
				if (history != null) {
					int sleepQuality = history.getSleepQuality();
					// The day's sleep quality is plotted directly against the 0 to 105 rating
					// axis.
					series_sleep.add(i + 1, sleepQuality);
				} else
					series_sleep.add(i + 1, 0);
			}
		}
		mDataset.addSeries(series_sleep);
		return mDataset;
	}

	// Sleep Rating - average per day - 12M
	public static XYMultipleSeriesDataset setDataset_chart_progress_year_asleep(
			Context context, List<HistoryMonth> historyList) {
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

		XYSeries series_sleep = new XYSeries(
				context.getString(R.string.Sleep_Rating));
		if (historyList != null) {
			for (int i = 0; i < historyList.size(); i++) {
				HistoryMonth history = historyList.get(i);
				if (history != null) {
					int dayAmount = history.getDayAmount();
					// A month with no recorded days plots 0 instead of dividing by zero; otherwise
					// the point is the total divided by dayAmount, e.g. 240 over 3 days gives 80.
					if (dayAmount == 0) {
						series_sleep.add(i + 1, 0);
					} else
						series_sleep.add(i + 1,
								history.getTotoalSleepQuality() / dayAmount);
				} else
					series_sleep.add(i + 1, 0);
			}
		}
		mDataset.addSeries(series_sleep);
		return mDataset;
	}

	/**
	 * Shared base for every chart: a null renderer is replaced by a new one, and a null typeface
	 * keeps the library default.
	 */
	private static XYMultipleSeriesRenderer setNormalXYMultipleSeriesRenderer(
			XYMultipleSeriesRenderer mRenderer, Typeface typeFace) {
		if (mRenderer == null)
			mRenderer = new XYMultipleSeriesRenderer();

		if (typeFace != null)
			mRenderer.setTextTypeface(typeFace);

		mRenderer.setShowGridY(true);
		// Panning is allowed along X only and zooming is off on both axes.
		mRenderer.setPanEnabled(true, false);
		mRenderer.setPanLimits(new double[] { 0, 0, 0, 0 });
		mRenderer.setZoomEnabled(false, false);

		mRenderer.setShowLegend(false);
		// Alpha 0 makes the margins and background fully transparent, so whatever lies behind the
		// chart shows through.
		mRenderer.setMarginsColor(Color.argb(0, 255, 255, 255));
		mRenderer.setBackgroundColor(Color.argb(0, 255, 255, 255));
		mRenderer.setApplyBackgroundColor(true);

		mRenderer.setGridColor(Color.BLACK); // X Y轴上的线（网格）颜色
		mRenderer.setLabelsColor(Color.BLACK);
		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);
		mRenderer.setAxesColor(Color.BLACK);

		mRenderer.setXAxisMin(0);

		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setYLabelsPadding(PADDING_SIZE);

		// Text, point size and the margins below all come from the static fields, so they reflect
		// the last setTextSize call.
		mRenderer.setLabelsTextSize(TEXT_SIZE);
		mRenderer.setLegendTextSize(TEXT_SIZE);
		mRenderer.setAxisTitleTextSize(TEXT_SIZE);

		mRenderer.setPointSize(POINT_SIZE);

		/** top, left, bottom, right */
		mRenderer.setMargins(new int[] { TOP, LEFT, BOTTOM, RIGHT });

		return mRenderer;
	}

	/**
	 * Applies the shared line width and filled circle markers; a null argument is replaced by a
	 * new renderer.
	 */
	private static XYSeriesRenderer setNormalXYSeriesRenderer(
			XYSeriesRenderer r) {
		if (r == null)
			r = new XYSeriesRenderer();

		r.setLineWidth(LINE_WIDTH);
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);

		return r;
	}

	/**
	 * Returns the largest step count, skipping null entries; max starts at 0, so a null or empty
	 * list, or all counts at or below 0, gives 0.
	 */
	public static double getMaxStep(List<HistoryHour> historyHourList) {
		int max = 0;
		if (historyHourList != null && historyHourList.size() > 0) {
			for (HistoryHour historyHour : historyHourList) {
				if (historyHour != null) {
					int step = historyHour.getStep();
					if (step > max) {
						max = step;
					}
				}
			}

			return max;
		} else
			return 0;
	}

	public static double getMaxStep_day(List<HistoryDay> historyDayList) {
		int max = 0;
		if (historyDayList != null && historyDayList.size() > 0) {
			for (HistoryDay historyDay : historyDayList) {
				if (historyDay != null) {
					int step = historyDay.getStep();
					if (step > max) {
						max = step;
					}
				}
			}

			return max;
		} else
			return 0;
	}

	public static double getMaxStep_month(List<HistoryMonth> historyMonthList) {
		int max = 0;
		if (historyMonthList != null && historyMonthList.size() > 0) {
			for (HistoryMonth historyMonth : historyMonthList) {
				if (historyMonth != null) {
					int step = historyMonth.getStep();
					if (step > max) {
						max = step;
					}
				}
			}

			return max;
		} else
			return 0;
	}

	/**
	 * Fills a DisplayMetrics from the activity's default display and returns its densityDpi, which
	 * is the input setTextSize expects.
	 */
	public static int getDensityDpi(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
		return densityDpi;
	}
}
