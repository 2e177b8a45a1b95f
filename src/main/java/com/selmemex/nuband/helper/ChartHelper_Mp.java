/*
 * Builds the line charts for a history screen using MPAndroidChart, in two families. The awake
 * family plots values from getStep, and the sleep family plots sleep levels or sleep quality, each
 * over a day, week, month or year. Every public method applies the same touch and drag settings to
 * the passed LineChart, calls its private data builder, then styles the legend, both Y axes and
 * the X axis, and finally replaces the chart's layout params. Each data builder fills two things:
 * the X label list and the Entry list, whose x indexes point into that label list. It then wraps
 * the entries in one red or black LineDataSet and installs both the data and a MyMarkerView on the
 * chart. Nothing is kept between calls: every method is static and works only on its arguments.
 */
package com.selmemex.nuband.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.selmemex.nuband.been.HistoryDay;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.HistoryMonth;
import com.selmemex.nuband.global.Global;
import com.selmemex.nuband.view.MyMarkerView;
import com.selmemex.nuband_everlast.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stateless holder of static chart builders; a caller passes an existing LineChart and the history
 * list, and the chart is reconfigured in place each time a method runs.
 */
public class ChartHelper_Mp {

    /**
     * Sets up the 24-hour awake chart. The data is installed before the axes are styled, and the
     * left axis maximum is computed from the same list that setData_Day plots. Because of that, a
     * caller that changes the list after this call leaves the axis and the line out of step until
     * the method is called again.
     */
    public static void SetAwake_DayChart(final Context context, List<HistoryHour> historyList_24hour, LineChart mLineChart) {
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");

        mLineChart.setHighlightEnabled(true);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragDecelerationFrictionCoef(0.9f);

        mLineChart.setDragEnabled(true);
        // Scaling is switched off while dragging and per-drag highlighting stay on, so a finger
        // drag moves the highlight and its marker view across points instead of zooming.
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);

        mLineChart.setBackgroundColor(Color.TRANSPARENT);


        // Day data
        setData_Day(historyList_24hour, context, mLineChart);

        // The legend is styled and then disabled; with a single data set there is nothing for it
        // to tell apart.
        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.RED);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        // Zero label spacing together with labelsToSkip(0) makes the chart draw every entry of the
        // label list. The data builders rely on this and thin the axis by putting empty strings in
        // most label slots rather than by letting the axis skip labels.
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.BLACK);
        xAxis.setGridLineWidth(1);
        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);

        // Left axis labels are shown as whole numbers. The cast truncates toward zero, so a
        // computed label of 402.7 is drawn as 402.
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + (int) value;
            }
        });
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawGridLines(false);
        // Ten units of headroom are added above the largest value reported by
        // ChartHelper.getMaxStep, so the top point does not sit on the chart edge: a maximum of
        // 1200 gives an axis top of 1210.
        leftAxis.setAxisMaxValue((float) (ChartHelper.getMaxStep(historyList_24hour) + 10));
        // Four labels are requested without forcing, so the library may choose a nearby count that
        // gives round steps.
        leftAxis.setLabelCount(4,false);
        leftAxis.setGridColor(Color.BLACK);
        leftAxis.setTextSize(8f);
        leftAxis.setAxisLineColor(Color.BLACK);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setAxisLineColor(Color.BLACK);
        rightAxis.setAxisLineWidth(1f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);

        // New MATCH_PARENT params replace whatever params the chart had, so the chart fills its
        // parent in both directions after this call.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLineChart.setLayoutParams(layoutParams);
    }

    /**
     * Fills the day chart with one label slot per hour mark from 0 to 24, 25 slots in all, and one
     * entry per list element. The x label list (xVals) only shows text at the 6, 12, 18 and 24
     * marks. xData keeps a full time string for every slot and is handed to the marker view.
     */
    private static void setData_Day(List<HistoryHour> historyList, Context context, LineChart mLineChart) {

        // 11 selects 24-hour labels, anything else 12-hour labels
        int timeDisplay = UnitHelper.getTimeDisplay(context);
        // xVals feeds the axis and is mostly blank; xData is parallel to it, with the same 25
        // positions, and is shown by the marker when a point is highlighted.
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<String> xData = new ArrayList<String>();

        // In 24-hour mode the marker text is the hour followed by ":00", e.g. slot 7 reads "7:00"
        // and slot 24 reads "24:00", while only the four quarter-day marks get axis text.
        if (timeDisplay == 11) {
            for (int i = 0; i < 25; i++) {
                xData.add(i + ":00");
                if (i == 6 || i == 12 || i == 18 || i == 24) {
                    xVals.add(i + "");
                } else {
                    xVals.add("");
                }
            }
        } else {
            // In 12-hour mode the suffix is " pm" from 12 to 23 and " am" otherwise. Slot 15
            // becomes "3 pm", slot 12 stays "12 pm" and slot 24 becomes "12 am".
            for (int i = 0; i < 25; i++) {
                String am = "";
                if (i >= 12 && i < 24)
                    am = " pm";
                else
                    am = " am";
                String timeAM = "";
                // 13 to 23 lose 12 and 24 is renamed to 12. The axis labels come out as "6am",
                // "12pm", "6pm" and "12am".
                if (i > 12 && i < 24)
                    timeAM = (i - 12) + "";
                else if (i == 24)
                    timeAM = "12";
                else
                    timeAM = i + "";
                // Marker text keeps a space before the suffix, e.g. "3 pm", while the axis labels
                // built below have none, e.g. "6pm".
                xData.add(timeAM + am);
                if (i == 6 || i == 12 || i == 18 || i == 24) {
                    String amString = "";
                    if (i >= 12 && i < 24)
                        amString = "pm";
                    else
                        amString = "am";
                    String time = "";
                    if (i == 18)
                        time = "6";
                    else if (i == 24)
                        time = "12";
                    else
                        time = (i + "");
                    xVals.add(time + amString);
                } else {
                    xVals.add("");
                }
            }
        }


        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        // A null list leaves the entry list empty; the chart still receives a data object with the
        // 25 labels and a data set holding no points.
        if (historyList != null) {
            // x runs from 1 to size, so x slot 0 never gets a point. Elements 1 to size−1 are
            // plotted at their own index, and element 0 is moved to the last slot. With 24
            // elements: element 5 lands at x=5, and element 0 lands at x=24, under the "24" or
            // "12am" label.
            for (int i = 1; i < historyList.size() + 1; i++) {
                // The last slot takes element 0 so the first element of the list is drawn at the
                // end of the day rather than at its start.
                if (i == historyList.size()) {
                    HistoryHour history = historyList.get(0);
                    if (history != null) {
                        yVals2.add(new Entry((float) history.getStep(), i));
                    } else {
                        yVals2.add(new Entry(0, i));
                    }
                } else {
                    // Any null element is plotted as 0 rather than skipped, which keeps the x
                    // positions contiguous and the line unbroken.
                    HistoryHour history = historyList.get(i);
                    if (history != null) {
                        yVals2.add(new Entry((float) history.getStep(), i));
                    } else {
                        yVals2.add(new Entry(0, i));
                    }
                }
            }
        }

        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "DataSet 2");
        // The data set is bound to the left axis, which is the only axis given a maximum and
        // visible labels.
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(Color.RED);
        set2.setCircleColor(Color.RED);
        set2.setLineWidth(2f);
        set2.setCircleSize(3f);
        set2.setFillAlpha(65);
        set2.setFillColor(Color.RED);
        set2.setDrawCircleHole(false);
        // A transparent highlight color hides the library's highlight lines, so the marker view
        // alone shows which point is selected.
        set2.setHighLightColor(Color.TRANSPARENT);

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set2);
        // The LineData gets the 25 labels with the data set; entry x values are indexes into this
        // list, so an entry at x=24 uses the label at position 24.
        LineData data = new LineData(xVals, dataSets);
        // Values are not printed next to the points; the left axis and the marker carry the
        // numbers instead.
        data.setDrawValues(false);

        // The marker receives the full xData list in "normal" mode, not the sparse axis labels, so
        // it has a time string for every slot.
        MyMarkerView mv = new MyMarkerView(context, xData, "normal");
        // set data
        mLineChart.setData(data);
        // The marker is installed after setData; both are set on every call, so a repeat call
        // replaces the previous data and marker.
        mLineChart.setMarkerView(mv);
    }


    /**
     * Builds the weekly awake chart from one element per day; date_query is passed on to the data
     * builder, which derives the day labels from it.
     */
    public static void SetAwake_WeekChart(final Context context, List<HistoryDay> historyList_7day, Calendar date_query, LineChart mLineChart) {
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");

        mLineChart.setHighlightEnabled(true);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragDecelerationFrictionCoef(0.9f);

        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false); // 缩放
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);

        mLineChart.setBackgroundColor(Color.TRANSPARENT);

        // week data
        setData_Week(historyList_7day, date_query, context, mLineChart);

        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.RED);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.BLACK);
        xAxis.setGridLineWidth(1);
        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + (int) value;
            }
        });
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawGridLines(false);
        // The axis top is the largest daily value reported by ChartHelper.getMaxStep_day plus ten
        // units of headroom.
        leftAxis.setAxisMaxValue((float) (ChartHelper.getMaxStep_day(historyList_7day) + 10));
        leftAxis.setLabelCount(4,false);
        leftAxis.setGridColor(Global.GRAY_POINT_COLOR);
        leftAxis.setTextSize(8f);
        leftAxis.setAxisLineColor(Color.BLACK);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setAxisLineColor(Color.BLACK);
        rightAxis.setAxisLineWidth(1f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLineChart.setLayoutParams(layoutParams);
    }

    /**
     * Labels come from the calendar days that CalendarHelper returns for the given date, and
     * entries come from the list in its own order. The two are joined only by position, so element
     * k of the list is drawn under the label of key k+1. For the line to match the labels, the
     * list order must follow the map's key order.
     */
    private static void setData_Week(List<HistoryDay> historyList, Calendar today, Context context, LineChart mLineChart) {

        // The date array is turned into a map only to reuse its key set as the ordered list of
        // days for the labels; the map's values are not read here.
        Calendar[] calArray = CalendarHelper.getLastWeekToTomorrow(today);

        Map<Calendar, HistoryDay> map = CalendarHelper.getDayMap(calArray);

        ArrayList<String> xVals = new ArrayList<>();

        // The leading empty label takes x slot 0, which no entry uses, so the first day's label
        // sits at slot 1 with the first entry.
        Set<Calendar> keySet = map.keySet();
        xVals.add("");
        for (Calendar calendar : keySet) {
            // Each label is the date string from CalendarHelper.getYyyy_MM_dd minus its first five
            // characters. For a string shaped like yyyy-MM-dd this leaves the month and day.
            xVals.add(CalendarHelper.getYyyy_MM_dd(calendar).substring(5));
        }


        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        if (historyList != null) {
            // Entries are plotted at x = 1 … size from list index i−1 with no rotation, unlike the
            // day chart: element 0 goes to x=1 and element 6 goes to x=7.
            for (int i = 1; i < historyList.size() + 1; i++) {
                HistoryDay history = historyList.get(i - 1);
                if (history != null) {
                    yVals2.add(new Entry((float) history.getStep(), i));
                } else {
                    yVals2.add(new Entry(0, i));
                }
            }
        }

        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(Color.RED);
        set2.setCircleColor(Color.RED);
        set2.setLineWidth(2f);
        set2.setCircleSize(3f);
        set2.setFillAlpha(65);
        set2.setFillColor(Color.RED);
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.TRANSPARENT);

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set2);
        // Every day is labelled on the axis because a week has few enough points for all of them
        // to fit.
        LineData data = new LineData(xVals, dataSets);
        data.setDrawValues(false);
        // The marker shares the axis label list, including its empty first slot, so marker text
        // and axis text match for every point.
        MyMarkerView mv = new MyMarkerView(context, xVals, "normal");
        // set data
        mLineChart.setData(data);
        mLineChart.setMarkerView(mv);

    }

    /**
     * Builds the monthly awake chart, styled the same way as the weekly one except for the sparse
     * labels and the "month" marker mode chosen in setData_Month.
     */
    public static void SetAwake_MonthChart(final Context context, List<HistoryDay> historyList_30day, Calendar date_query, LineChart mLineChart) {
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");

        mLineChart.setHighlightEnabled(true);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragDecelerationFrictionCoef(0.9f);

        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);

        mLineChart.setBackgroundColor(Color.TRANSPARENT);

        // month data
        setData_Month(historyList_30day, date_query, context, mLineChart);

        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.RED);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.BLACK);
        xAxis.setGridLineWidth(1);
        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + (int) value;
            }
        });
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawGridLines(false);

        // The month chart takes its maximum from the same daily helper as the week chart, again
        // with ten units of headroom.
        leftAxis.setAxisMaxValue((float) (ChartHelper.getMaxStep_day(historyList_30day) + 10));
        leftAxis.setLabelCount(4,false);
        leftAxis.setGridColor(Global.GRAY_POINT_COLOR);
        leftAxis.setTextSize(8f);
        leftAxis.setAxisLineColor(Color.BLACK);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setAxisLineColor(Color.BLACK);
        rightAxis.setAxisLineWidth(1f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLineChart.setLayoutParams(layoutParams);
    }

    /**
     * Works like setData_Week over the longer day range from
     * CalendarHelper.getLastMonthToTomorrow. Because that range is too dense to label every day,
     * the axis labels only a few positions, while the marker gets a label for every day.
     */
    private static void setData_Month(List<HistoryDay> historyList, Calendar today, Context context, LineChart mLineChart) {

        // The number of days in this array decides how many label slots exist; entries beyond the
        // last slot would have no label.
        Calendar[] calArray = CalendarHelper.getLastMonthToTomorrow(today);

        Map<Calendar, HistoryDay> map = CalendarHelper.getDayMap(calArray);

        ArrayList<String> xVals = new ArrayList<>();
        // xData has no leading blank, so it is one shorter than xVals: label slot n on the axis
        // corresponds to xData position n−1.
        ArrayList<String> xData = new ArrayList<String>();

        Set<Calendar> keySet = map.keySet();
        // index counts days from 1, so it equals the x slot of that day's label; the first day and
        // days 5, 10, 15, 20, 25 and 30 get text.
        int index = 1;
        xVals.add("");
        for (Calendar calendar : keySet) {
            xData.add(CalendarHelper.getYyyy_MM_dd(calendar).substring(5));
            // With a 31-day range, for example, days 1, 5, 10, 15, 20, 25 and 30 are labelled and
            // the 31st is left blank.
            if (index == 1 || index == 5 || index == 10 || index == 15
                    || index == 20 || index == 25 || index == 30) {
                xVals.add(CalendarHelper.getYyyy_MM_dd(calendar).substring(5));

            } else {
                xVals.add("");
            }
            index++;
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        if (historyList != null) {
            for (int i = 1; i < historyList.size() + 1; i++) {
                HistoryDay history = historyList.get(i - 1);
                if (history != null) {
                    yVals2.add(new Entry((float) history.getStep(), i));
                } else {
                    yVals2.add(new Entry(0, i));
                }
            }
        }

        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(Color.RED);
        set2.setCircleColor(Color.RED);
        set2.setLineWidth(2f);
        set2.setCircleSize(3f);
        set2.setFillAlpha(65);
        set2.setFillColor(Color.RED);
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.TRANSPARENT);

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set2);
        LineData data = new LineData(xVals, dataSets);
        data.setDrawValues(false);
        // The marker receives the gap-free xData list in "month" mode, whose indexing differs by
        // one from the axis labels as described above.
        MyMarkerView mv = new MyMarkerView(context, xData, "month");
        // set data
        mLineChart.setData(data);
        mLineChart.setMarkerView(mv);
    }


    /**
     * Builds the yearly awake chart with one element per month and ten units of headroom above the
     * largest value reported by ChartHelper.getMaxStep_month.
     */
    public static void SetAwake_YearChart(final Context context, List<HistoryMonth> historyList_12month, Calendar date_query, LineChart mLineChart) {
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");

        mLineChart.setHighlightEnabled(true);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragDecelerationFrictionCoef(0.9f);

        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);

        mLineChart.setPinchZoom(true);

        mLineChart.setBackgroundColor(Color.TRANSPARENT);

        // year data
        setData_Year(historyList_12month, date_query, context, mLineChart);

        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.RED);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.BLACK);
        xAxis.setGridLineWidth(1);
        xAxis.setLabelsToSkip(0);


        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + (int) value;
            }
        });
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawGridLines(false);

        // Unlike the other awake charts, no left axis line color is set here, so the axis line
        // keeps whatever color the chart already had.
        leftAxis.setAxisMaxValue((float) (ChartHelper.getMaxStep_month(historyList_12month) + 10));
        leftAxis.setLabelCount(4,false);
        leftAxis.setGridColor(Global.GRAY_POINT_COLOR);
        leftAxis.setTextSize(8f);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setAxisLineColor(Color.BLACK);
        rightAxis.setAxisLineWidth(1f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLineChart.setLayoutParams(layoutParams);
    }

    /**
     * Labels are month numbers taken from the keys of the map that CalendarHelper.get12MonthMap
     * builds from the query date, with a blank at slot 0. Entries come from the list by position
     * at x = 1 … size, so list order must match the map's key order.
     */
    private static void setData_Year(List<HistoryMonth> historyList, Calendar today, Context context, LineChart mLineChart) {


        // Only the key set of this map is used, to produce the month labels in order.
        Map<Calendar, HistoryMonth> map = CalendarHelper
                .get12MonthMap(today);

        ArrayList<String> xVals = new ArrayList<>();

        Set<Calendar> keySet = map.keySet();
        xVals.add("");
        for (Calendar calendar : keySet) {
            // Calendar.MONTH counts from 0, so one is added before formatting: a January key gives
            // 1 and a December key gives 12, rendered through Global.df_int_2.
            int month = calendar.get(Calendar.MONTH);
            xVals.add(Global.df_int_2.format(month + 1));
        }


        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        if (historyList != null) {
            // Element 0 is plotted at x=1 under the first month label; null months are plotted as
            // 0.
            for (int i = 1; i < historyList.size() + 1; i++) {
                HistoryMonth history = historyList.get(i - 1);
                if (history != null) {
                    yVals2.add(new Entry((float) history.getStep(), i));
                } else {
                    yVals2.add(new Entry(0, i));
                }
            }
        }

        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(Color.RED);
        set2.setCircleColor(Color.RED);
        set2.setLineWidth(2f);
        set2.setCircleSize(3f);
        set2.setFillAlpha(65);
        set2.setFillColor(Color.RED);
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.TRANSPARENT);

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set2);
        LineData data = new LineData(xVals, dataSets);
        data.setDrawValues(false);
        // The marker reuses the axis labels, so highlighting a point shows its month number.
        MyMarkerView mv = new MyMarkerView(context, xVals, "normal");
        // set data
        mLineChart.setData(data);
        mLineChart.setMarkerView(mv);

    }


    //    ========  A-sleep ===========

    public static void SetASleep_DayChart(final Context context, List<HistoryHour> historyList_24hour, LineChart mLineChart) {
        // Builds the 24-hour sleep chart. Its data builder shares the hour labels of the awake day
        // chart, but the plotted values are sleep levels. The left axis turns those levels into
        // words instead of numbers, and the axis top is fixed rather than taken from the data.
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");

        mLineChart.setHighlightEnabled(true);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragDecelerationFrictionCoef(0.9f);

        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);

        mLineChart.setBackgroundColor(Color.TRANSPARENT);

        // Day data
        setSleepData_Day(historyList_24hour, context, mLineChart);

        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.RED);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(8f);
        // Sleep charts draw X labels in black and grid lines in Global.LIGHT_WHITE, where the
        // awake charts use white labels and black grid lines.
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Global.LIGHT_WHITE);
        xAxis.setGridLineWidth(1);
        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        // Maps the level values to localized names: 0 to Awake, 1 to Light and 2 to Deep. Any
        // other axis value, such as 0.5 or 2.5, gets an empty label, so only the three levels show
        // text.
        leftAxis.setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                String y = "";
                // Float equality works here because the level values compared are whole numbers,
                // which a float holds exactly.
                if (value == 0) {
                    y = context.getString(R.string.Awake);
                } else if (value == 1) {
                    y = context.getString(R.string.Light);
                } else if (value == 2) {
                    y = context.getString(R.string.Deep);
                }
                return y;
            }
        });
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawGridLines(false);
        // A fixed top of 2.5 keeps the Deep level, at 2, half a step below the chart edge whatever
        // the data holds.
        leftAxis.setAxisMaxValue(2.5f);
        // Two labels are requested without forcing; any label that falls between levels is blanked
        // by the formatter above.
        leftAxis.setLabelCount(2,false);
        leftAxis.setGridColor(Color.BLACK);
        leftAxis.setTextSize(8f);
        leftAxis.setAxisLineColor(Color.BLACK);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisLineColor(Global.LIGHT_WHITE);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisLineWidth(1f);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLineChart.setLayoutParams(layoutParams);
    }

    /**
     * Same label building and same rotation of element 0 to the last slot as setData_Day. The
     * difference is that each plotted value is the sleep level that
     * CalculateHelper.getSleepPattern returns for the hour's getSleepMove value.
     */
    private static void setSleepData_Day(List<HistoryHour> historyList, Context context, LineChart mLineChart) {

        // 11 selects 24-hour labels, anything else 12-hour labels
        int timeDisplay = UnitHelper.getTimeDisplay(context);
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<String> xData = new ArrayList<>();

        // The 24-hour and 12-hour label branches here build the same strings as in setData_Day,
        // e.g. slot 18 gives "18:00" or "6 pm" in the marker.
        if (timeDisplay == 11) {
            for (int i = 0; i < 25; i++) {
                xData.add(i + ":00");
                if (i == 6 || i == 12 || i == 18 || i == 24) {
                    xVals.add(i + "");
                } else {
                    xVals.add("");
                }
            }
        } else {
            for (int i = 0; i < 25; i++) {
                String am = "";
                if (i >= 12 && i < 24)
                    am = " pm";
                else
                    am = " am";
                String timeAM = "";
                if (i > 12 && i < 24)
                    timeAM = (i - 12) + "";
                else if (i == 24)
                    timeAM = "12";
                else
                    timeAM = i + "";
                xData.add(timeAM + am);
                if (i == 6 || i == 12 || i == 18 || i == 24) {
                    String amString = "";
                    if (i >= 12 && i < 24)
                        amString = "pm";
                    else
                        amString = "am";
                    String time = "";
                    if (i == 18)
                        time = "6";
                    else if (i == 24)
                        time = "12";
                    else
                        time = (i + "");
                    xVals.add(time + amString);
                } else {
                    xVals.add("");
                }
            }
        }


        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        if (historyList != null) {
            for (int i = 1; i < historyList.size() + 1; i++) {
                // As in the day chart, the first list element is plotted at the last slot, x =
                // size, and the others at their own index.
                if (i == historyList.size()) {
                    HistoryHour history = historyList.get(0);
                    if (history != null) {
                        int move = history.getSleepMove();
                        // The pattern value is used directly as the y value, so it must fall in
                        // the 0–2 range that the axis formatter and the 2.5 maximum expect.
                        int sleepPattern = CalculateHelper.getSleepPattern(move);
                        yVals2.add(new Entry(sleepPattern, i));
                    } else {
                        yVals2.add(new Entry(0, i));
                    }
                } else {
                    HistoryHour history = historyList.get(i);
                    if (history != null) {
                        int sleepPattern = CalculateHelper.getSleepPattern(history.getSleepMove());
                        yVals2.add(new Entry((float) sleepPattern, i));
                    } else {
                        yVals2.add(new Entry(0, i));
                    }
                }
            }
        }

        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Sleep data sets are drawn in black where the awake ones use red; the other styling
        // matches.
        set2.setColor(Color.BLACK);
        set2.setCircleColor(Color.BLACK);
        set2.setLineWidth(2f);
        set2.setCircleSize(3f);
        set2.setFillAlpha(65);
        set2.setFillColor(Color.BLACK);
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.TRANSPARENT);

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set2);
        LineData data = new LineData(xVals, dataSets);
        data.setDrawValues(false);
        // The marker gets the full time list in "sleep" mode instead of "normal".
        MyMarkerView mv = new MyMarkerView(context, xData, "sleep");
        mLineChart.setData(data);
        mLineChart.setMarkerView(mv);
    }


    /**
     * Builds the weekly sleep chart from daily sleep quality, on a fixed 0–105 left axis instead
     * of a data-derived one.
     */
    public static void SetASleep_WeekChart(final Context context, List<HistoryDay> historyList_7day, Calendar date_query, LineChart mLineChart) {
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");

        mLineChart.setHighlightEnabled(true);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragDecelerationFrictionCoef(0.9f);

        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);
        mLineChart.setBackgroundColor(Color.TRANSPARENT);


        // week data
        setSleepData_Week(historyList_7day, date_query, context, mLineChart);

        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.RED);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Global.LIGHT_WHITE);
        xAxis.setGridLineWidth(1);
        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        // Ten labels are requested without forcing, to match the 0–105 range used for quality
        // values.
        leftAxis.setLabelCount(10,false);
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + (int) value;
            }
        });
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawGridLines(false);
        // The fixed top of 105 leaves five units above 100, so a quality of 100 does not touch the
        // edge.
        leftAxis.setAxisMaxValue(105);
        leftAxis.setGridColor(Color.BLACK);
        // A text size of 1 makes the left axis labels very small; the values are read from the
        // marker instead.
        leftAxis.setTextSize(1f);
        leftAxis.setAxisLineColor(Color.BLACK);


        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisLineColor(Global.LIGHT_WHITE);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisLineWidth(1f);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLineChart.setLayoutParams(layoutParams);
    }

    /**
     * Same date labels as setData_Week; the plotted value for each day is getSleepQuality, placed
     * at x = 1 … size in list order.
     */
    private static void setSleepData_Week(List<HistoryDay> historyList, Calendar today, Context context, LineChart mLineChart) {

        Calendar[] calArray = CalendarHelper.getLastWeekToTomorrow(today);
        Map<Calendar, HistoryDay> map = CalendarHelper.getDayMap(calArray);
        ArrayList<String> xVals = new ArrayList<>();

        Set<Calendar> keySet = map.keySet();
        xVals.add("");
        for (Calendar calendar : keySet) {
            xVals.add(CalendarHelper.getYyyy_MM_dd(calendar).substring(5));
        }


        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        if (historyList != null) {
            for (int i = 1; i < historyList.size() + 1; i++) {
                HistoryDay history = historyList.get(i - 1);
                if (history != null) {
                    // The quality is plotted as is, with no scaling; values above 105 would rise
                    // past the fixed axis top.
                    int sleepQuality = history.getSleepQuality();
                    yVals2.add(new Entry((float) sleepQuality, i));
                } else {
                    yVals2.add(new Entry(0, i));
                }

            }
        }

        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(Color.BLACK);
        set2.setCircleColor(Color.BLACK);
        set2.setLineWidth(2f);
        set2.setCircleSize(3f);
        set2.setFillAlpha(65);
        set2.setFillColor(Color.BLACK);
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.TRANSPARENT);

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set2);
        LineData data = new LineData(xVals, dataSets);
        data.setDrawValues(false);
        // The marker reuses the axis date labels, including the blank first slot.
        MyMarkerView mv = new MyMarkerView(context, xVals, "normal");
        // set data
        mLineChart.setData(data);
        mLineChart.setMarkerView(mv);
    }

    /**
     * Builds the monthly sleep chart, sharing the fixed 0–105 axis of the weekly sleep chart and
     * the sparse labels of the monthly awake chart.
     */
    public static void SetAsleep_MonthChart(final Context context, List<HistoryDay> historyList_30day, Calendar date_query, LineChart mLineChart) {
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");

        mLineChart.setHighlightEnabled(true);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragDecelerationFrictionCoef(0.9f);

        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);
        mLineChart.setBackgroundColor(Color.TRANSPARENT);

        // Month data
        setSleepData_Month(historyList_30day, date_query, context, mLineChart);


        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.RED);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Global.LIGHT_WHITE);
        xAxis.setGridLineWidth(1);
        xAxis.setLabelsToSkip(0);


        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setLabelCount(10,false);
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + (int) value;
            }
        });
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawGridLines(false);
        // Left axis grid lines are disabled above, so the white grid color set next has no visible
        // effect unless grid drawing is turned on.
        leftAxis.setAxisMaxValue(105);
        leftAxis.setGridColor(Color.WHITE);
        leftAxis.setTextSize(1f);
        leftAxis.setAxisLineColor(Color.BLACK);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisLineColor(Global.LIGHT_WHITE);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisLineWidth(1f);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLineChart.setLayoutParams(layoutParams);
    }

    /**
     * Same label scheme as setData_Month: sparse axis labels on days 1, 5, 10, 15, 20, 25 and 30,
     * and a full, gap-free xData for the marker. Each day plots its getSleepQuality.
     */
    private static void setSleepData_Month(List<HistoryDay> historyList, Calendar today, Context context, LineChart mLineChart) {

        Calendar[] calArray = CalendarHelper.getLastMonthToTomorrow(today);

        Map<Calendar, HistoryDay> map = CalendarHelper.getDayMap(calArray);


        ArrayList<String> xVals = new ArrayList<>();

        ArrayList<String> xData = new ArrayList<>();

        Set<Calendar> keySet = map.keySet();
        int index = 1;
        xVals.add("");
        for (Calendar calendar : keySet) {
            // Every day is added to xData before the label test, so xData always has one entry per
            // key.
            xData.add(CalendarHelper.getYyyy_MM_dd(calendar).substring(5));
            if (index == 1 || index == 5 || index == 10 || index == 15
                    || index == 20 || index == 25 || index == 30) {
                xVals.add(CalendarHelper.getYyyy_MM_dd(calendar).substring(5));
            } else {
                xVals.add("");
            }
            index++;
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        if (historyList != null) {
            for (int i = 1; i < historyList.size() + 1; i++) {
                HistoryDay history = historyList.get(i - 1);
                if (history != null) {
                    // Null days are plotted as 0, which reads on the chart as a night with zero
                    // quality.
                    int sleepQuality = history.getSleepQuality();
                    yVals2.add(new Entry((float) sleepQuality, i));
                } else {
                    yVals2.add(new Entry(0, i));
                }
            }
        }

        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(Color.BLACK);
        set2.setCircleColor(Color.BLACK);
        set2.setLineWidth(2f);
        set2.setCircleSize(3f);
        set2.setFillAlpha(65);
        set2.setFillColor(Color.BLACK);
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.TRANSPARENT);

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set2);
        LineData data = new LineData(xVals, dataSets);
        data.setDrawValues(false);
        // The marker uses "month" mode with the gap-free list, one slot behind the axis labels as
        // in the awake month chart.
        MyMarkerView mv = new MyMarkerView(context, xData, "month");
        // set data
        mLineChart.setData(data);
        mLineChart.setMarkerView(mv);
    }

    /**
     * Builds the yearly sleep chart on the fixed 0–105 axis. Each month shows an average quality
     * worked out by setSleepData_Year.
     */
    public static void SetAsleep_YearChart(final Context context, List<HistoryMonth> historyList_12month, Calendar date_query, LineChart mLineChart) {
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");

        mLineChart.setHighlightEnabled(true);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragDecelerationFrictionCoef(0.9f);

        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);
        mLineChart.setBackgroundColor(Color.TRANSPARENT);

        // Year data
        setSleepData_Year(historyList_12month, date_query, context, mLineChart);

        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.RED);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Global.LIGHT_WHITE);
        xAxis.setGridLineWidth(1);
        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = mLineChart.getAxisLeft();
        // Here the label count is set before the text color; the order of these setters does not
        // matter, since the chart is drawn only later.
        leftAxis.setLabelCount(10,false);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + (int) value;
            }
        });
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawGridLines(false);
        // The same fixed top of 105 applies because the monthly value is an average on the same
        // scale as daily quality.
        leftAxis.setAxisMaxValue(105);
        leftAxis.setGridColor(Color.WHITE);
        leftAxis.setTextSize(1f);
        leftAxis.setAxisLineColor(Color.BLACK);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisLineColor(Global.LIGHT_WHITE);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisLineWidth(1f);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLineChart.setLayoutParams(layoutParams);
    }

    /**
     * Month labels are built as in setData_Year. Each month's value is its total sleep quality
     * divided by its day count, so it sits on the same scale as the daily values in the week and
     * month charts.
     */
    private static void setSleepData_Year(List<HistoryMonth> historyList, Calendar today, Context context, LineChart mLineChart) {


        // Only the key set of this month map is read, to produce the ordered month-number labels.
        Map<Calendar, HistoryMonth> map = CalendarHelper
                .get12MonthMap(today);

        ArrayList<String> xVals = new ArrayList<>();

        Set<Calendar> keySet = map.keySet();
        xVals.add("");
        for (Calendar calendar : keySet) {
            int month = calendar.get(Calendar.MONTH);
            // One is added to the zero-based Calendar.MONTH, so keys for January to December give
            // labels 1 to 12.
            xVals.add(Global.df_int_2.format(month + 1));
        }


        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        if (historyList != null) {
            for (int i = 1; i < historyList.size() + 1; i++) {
                HistoryMonth history = historyList.get(i - 1);
                if (history != null) {
                    // The day count is checked before dividing; a month with zero days is plotted
                    // as 0 instead of dividing by zero.
                    int dayAmount = history.getDayAmount();
                    if (dayAmount == 0) {
                        yVals2.add(new Entry(0, i));
                    } else {
                        // Example: a month with a total quality of 240 over 3 days is plotted as
                        // 80 at that month's slot.
                        yVals2.add(new Entry(history
                                .getTotoalSleepQuality() / dayAmount, i));
                    }
                } else {
                    yVals2.add(new Entry(0, i));
                }
            }
        }

        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(Color.BLACK);
        set2.setCircleColor(Color.BLACK);
        set2.setLineWidth(2f);
        set2.setCircleSize(3f);
        set2.setFillAlpha(65);
        set2.setFillColor(Color.BLACK);
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.TRANSPARENT);

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set2);
        LineData data = new LineData(xVals, dataSets);
        data.setDrawValues(false);
        // The marker reuses the month-number axis labels in "normal" mode, so the highlighted
        // point shows its month.
        MyMarkerView mv = new MyMarkerView(context, xVals, "normal");
        // set data
        mLineChart.setData(data);
        mLineChart.setMarkerView(mv);
    }
}
