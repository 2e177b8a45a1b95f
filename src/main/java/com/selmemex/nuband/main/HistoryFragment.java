/*
 * Shows step and sleep history for one day, week, month or year, with totals in text views and two
 * MPAndroidChart line charts. Four radio buttons pick the period, and each period keeps its own
 * query date, which the arrow buttons move back or forward but never forward past today. Each
 * set*Information method queries hourly records from DatabaseProvider for the period's range and
 * reshapes them with CalendarHelper and CalculateHelper. It passes the resulting list both to a
 * text-totals method and to two chart builders that replace the previous charts. The public
 * receive* methods rebuild the current view after a sync or after a change to the unit or
 * time-format settings.
 */
package com.selmemex.nuband.main;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.selmemex.nuband.been.Band;
import com.selmemex.nuband.been.HistoryDay;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.HistoryMonth;
import com.selmemex.nuband.been.ScreenData;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.global.Global;
import com.selmemex.nuband.helper.BindHelper;
import com.selmemex.nuband.helper.CalculateHelper;
import com.selmemex.nuband.helper.CalendarHelper;
import com.selmemex.nuband.helper.ChartHelper;
import com.selmemex.nuband.helper.ChartHelper_Mp;
import com.selmemex.nuband.helper.DistanceHelper;
import com.selmemex.nuband.helper.ShowValueHelper;
import com.selmemex.nuband.helper.UnitHelper;
import com.selmemex.nuband.unti.ChangeFont;
import com.selmemex.nuband.view.LineValue;
import com.selmemex.nuband_everlast.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class HistoryFragment extends Fragment {
    /**
     * One query date per mode: date_query1 for day, date_query2 for week, date_query3 for month
     * and date_query4 for year, so switching modes returns to that mode's last viewed date.
     * date_today caps forward navigation and decides when live screen data replaces stored daily
     * totals.
     */
    private Calendar date_query1, date_query2, date_query3, date_query4, date_query, date_today;

    private TextView text_sleep, text_steps, text_distance, text_burn;
    private TextView text_date;
    private TextView text_awake, text_deep, text_light; //睡眠时间
    private TextView tv_Sleep_Pattern, tv_time, tv_time2;
    private TextView text_km, text_activity;

    private GraphicalView mChartView_sleep;
    private GraphicalView mChartView_step;
    private LineChart mLineChart;
    private LineChart mSleepLineChart;

    private RelativeLayout view_graph_sleep;
    private RelativeLayout view_graph_step;
    private LineValue lineValue_step, lineValue_sleep;

    /**
     * Fixed at 1 and passed with deviceID to every DatabaseProvider query.
     */
    private int profileID = 1;
    private int deviceID;

    /**
     * Set by initMeasure: 0 shows kilometres, and any other value makes setTextValue_step convert
     * the distance to miles.
     */
    private int measure = 0;
    private int timeDisplay;

    private RadioButton radio_day;
    private RadioButton radio_week;
    private RadioButton radio_month;
    private RadioButton radio_year;


    private float[] xArray_step;
    private float[] xArray_sleep;

    private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

    /**
     * Hold the lists built by the most recent load of each mode; every load rebuilds its list
     * rather than reusing the earlier one.
     */
    private List<HistoryHour> historyList_24hour = new ArrayList<HistoryHour>();
    private List<HistoryDay> historyList_7day = new ArrayList<HistoryDay>();
    private List<HistoryDay> historyList_30day = new ArrayList<HistoryDay>();
    private List<HistoryMonth> historyList_12month = new ArrayList<HistoryMonth>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ChangeFont.applyFont(getActivity(),view.findViewById(R.id.relativeLayout),"fonts/font.otf");
        // initUI has to run first because everything after it reads the bound views. initBand and
        // initMeasure must also run before the first load, since the day load reads deviceID and
        // the distance text reads measure.
        initUI(view);
        initBand();
        initMeasure();
        timeDisplay = UnitHelper.getTimeDisplay(getActivity());

        date_today = CalendarHelper.getToday();
        date_query = CalendarHelper.getToday();
        // All four mode dates start as references to the same Calendar object; navigation later
        // reassigns each one from a CalendarHelper return value.
        date_query4 = date_query3 = date_query2 = date_query1 = date_query;

        // If the button was not already checked, this fires myOnCheckChangeListener, which labels
        // the date and runs the first day load. If it was already checked, nothing fires, and the
        // load comes from onResume.
        radio_day.setChecked(true);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing today here keeps the forward-navigation limit and the today check in
        // setDailyTextValue correct after the date changes while the fragment is in the
        // background. Only day mode reloads; other modes keep their last rendering.
        date_today = CalendarHelper.getToday();
        if (radio_day.isChecked()) {
            setDayInformation(date_query1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when a fragment transaction shows this fragment again. It applies the same refresh
        // as onResume, because onResume does not fire on a show/hide switch.
        if (!hidden) {
            date_today = CalendarHelper.getToday();
            if (radio_day.isChecked()) {
                setDayInformation(date_query1);
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_date_left:
                    actionClickDateLeft();
                    break;
                case R.id.button_date_right:
                    actionClickDateRight();
                    break;
            }
        }
    };

    //dateleft
    private void actionClickDateLeft() {
        // Steps back one period in whichever mode is checked, then relabels and reloads. There is
        // no lower bound here. Week mode labels its date with CalendarType.DAY, like day mode.
        if (radio_day.isChecked()) {
            date_query1 = CalendarHelper.minADay(date_query1);
            CalendarHelper.setDateInformation(getActivity(), date_query1, text_date, Global.CalendarType.DAY);
            setDayInformation(date_query1);
        } else if (radio_week.isChecked()) {
            date_query2 = CalendarHelper.minAWeek(date_query2);
            CalendarHelper.setDateInformation(getActivity(), date_query2, text_date, Global.CalendarType.DAY);
            setWeekInformation(date_query2);
        } else if (radio_month.isChecked()) {
            date_query3 = CalendarHelper.minAMonth(date_query3);
            CalendarHelper.setDateInformation(getActivity(), date_query3, text_date, Global.CalendarType.MONTH);
            setMonthInformation(date_query3);
        } else if (radio_year.isChecked()) {
            date_query4 = CalendarHelper.minAYear(date_query4);
            CalendarHelper.setDateInformation(getActivity(), date_query4, text_date, Global.CalendarType.YEAR);
            setYearInformation(date_query4);
        }
    }

    //dateright
    private void actionClickDateRight() {
        // Each branch advances only while the mode's date is before today. For example, with
        // date_query1 set to yesterday, one click moves it to today's date; on the next click
        // before() is false, so nothing changes. The week, month and year branches use the same
        // test against today.
        if (radio_day.isChecked() && date_query1.before(date_today)) {
            date_query1 = CalendarHelper.addADay(date_query1);
            CalendarHelper.setDateInformation(getActivity(), date_query1, text_date, Global.CalendarType.DAY);
            setDayInformation(date_query1);
        } else if (radio_week.isChecked() && date_query2.before(date_today)) {
            date_query2 = CalendarHelper.addAWeek(date_query2);
            CalendarHelper.setDateInformation(getActivity(), date_query2, text_date, Global.CalendarType.DAY);
            setWeekInformation(date_query2);
        } else if (radio_month.isChecked() && date_query3.before(date_today)) {
            date_query3 = CalendarHelper.addAMonth(date_query3);
            CalendarHelper.setDateInformation(getActivity(), date_query3, text_date, Global.CalendarType.MONTH);
            setMonthInformation(date_query3);
        } else if (radio_year.isChecked() && date_query4.before(date_today)) {
            date_query4 = CalendarHelper.addAYear(date_query4);
            CalendarHelper.setDateInformation(getActivity(), date_query4, text_date, Global.CalendarType.YEAR);
            setYearInformation(date_query4);
        }
    }

    private CompoundButton.OnCheckedChangeListener myOnCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A radio group change calls this for both the button losing the check and the one
            // gaining it, and only the checked one acts. Day mode titles the sleep chart as a
            // pattern and labels the axes with time. The other modes title it as a rating and
            // label the axes with date or month.
            switch (buttonView.getId()) {
                case R.id.radio_daily:
                    if (isChecked) {
                        tv_Sleep_Pattern.setText(getString(R.string.Sleep_Pattern));
                        tv_time.setText(R.string.Time);
                        tv_time2.setText(R.string.Time);
                        CalendarHelper.setDateInformation(getActivity(), date_query1, text_date, Global.CalendarType.DAY);
                        setDayInformation(date_query1);
                    }
                    break;
                case R.id.radio_weekly:
                    if (isChecked) {
                        tv_Sleep_Pattern.setText(getString(R.string.Sleep_Rating));
                        tv_time.setText(R.string.Date);
                        tv_time2.setText(R.string.Date);
                        CalendarHelper.setDateInformation(getActivity(), date_query2, text_date, Global.CalendarType.DAY);
                        setWeekInformation(date_query2);
                    }
                    break;
                case R.id.radio_monthly:
                    if (isChecked) {
                        tv_Sleep_Pattern.setText(getString(R.string.Sleep_Rating));
                        tv_time.setText(R.string.Date);
                        tv_time2.setText(R.string.Date);
                        CalendarHelper.setDateInformation(getActivity(), date_query3, text_date, Global.CalendarType.MONTH);
                        setMonthInformation(date_query3);
                    }
                    break;
                case R.id.radio_yearly:
                    if (isChecked) {
                        tv_Sleep_Pattern.setText(getString(R.string.Sleep_Rating));
                        tv_time.setText(R.string.Month);
                        tv_time2.setText(R.string.Month);
                        CalendarHelper.setDateInformation(getActivity(), date_query4, text_date, Global.CalendarType.YEAR);
                        setYearInformation(date_query4);
                    }
                    break;
            }
        }
    };

    private void setDayInformation(Calendar date_query) {
        if (date_query != null) {
            // calArray[0] and calArray[1] bound the hourly query. The query rows are merged with a
            // Calendar-keyed hour map into historyList_24hour, which feeds the totals and both day
            // charts.
            Calendar[] calArray = CalendarHelper.getTodayToTomorrow(date_query);
            List<HistoryHour> historyList_hour = DatabaseProvider.queryHistoryHour(getActivity(), profileID, deviceID, calArray[0], calArray[1]);
            Map<Calendar, HistoryHour> hour24Map = CalendarHelper.get24HourMap(date_query);
            historyList_24hour = CalculateHelper.handleToComplete24Hour(hour24Map, historyList_hour);
            // Screen data is always queried for today, not for the viewed day; setDailyTextValue
            // uses it only when the viewed day is today.
            ScreenData screenData = DatabaseProvider.queryScreen(getActivity(), date_today, profileID, deviceID);
            setDailyTextValue(historyList_24hour, screenData, date_query, date_today);
            showAwakeDayMpChart(historyList_24hour);
            showASleepDayMpChart(historyList_24hour);
            // The x arrays and LineValue amounts are set after the charts are drawn. The counts
            // per mode are 24 for day, 8 for week, 31 for month and 13 for year.
            xArray_step = ShowValueHelper.calculateXArray(getActivity(), 24);
            lineValue_step.setAmount(24);
            xArray_sleep = ShowValueHelper.calculateXArray(getActivity(), 24);
            lineValue_sleep.setAmount(24);
        }
    }

    private void setWeekInformation(Calendar date_query) {
        if (date_query != null) {
            // Same pipeline as the day load, but the hourly rows are merged into a per-day map
            // built from the whole query range.
            Calendar[] calArray = CalendarHelper.getLastWeekToTomorrow(date_query);
            List<HistoryHour> historyList_hour = DatabaseProvider.queryHistoryHour(getActivity(), profileID, deviceID, calArray[0], calArray[1]);
            Map<Calendar, HistoryDay> day7Map = CalendarHelper.getDayMap(calArray);
            historyList_7day = CalculateHelper.handleToCompleteWeekOrMonthData(day7Map, historyList_hour);
            // Its return value is not kept. It runs before the totals and charts read
            // historyList_7day.
            CalculateHelper.calculateSleepQuality(historyList_7day);
            setWeeklyTextValue(historyList_7day);
            showAwakeWeekMpChart(historyList_7day, date_query);
            showAsleepWeekMpChart(historyList_7day, date_query);
            xArray_step = ShowValueHelper.calculateXArray(getActivity(), 8);
            lineValue_step.setAmount(8);
            xArray_sleep = ShowValueHelper.calculateXArray(getActivity(), 8);
            lineValue_sleep.setAmount(8);
        }
    }

    private void setMonthInformation(Calendar date_query) {
        if (date_query != null) {
            Calendar[] calArray = CalendarHelper.getLastMonthToTomorrow(date_query);
            List<HistoryHour> historyList_hour = DatabaseProvider.queryHistoryHour(getActivity(), profileID, deviceID, calArray[0], calArray[1]);
            Map<Calendar, HistoryDay> day30Map = CalendarHelper.getDayMap(calArray);
            historyList_30day = CalculateHelper.handleToCompleteWeekOrMonthData(day30Map, historyList_hour);
            CalculateHelper.calculateSleepQuality(historyList_30day);
            // Month mode reuses the weekly totals method, since both work on per-day lists.
            setWeeklyTextValue(historyList_30day);
            showAwakeMonthMpChart(historyList_30day, date_query);
            showAsleepMonthMpChart(historyList_30day, date_query);
            xArray_step = ShowValueHelper.calculateXArray(getActivity(), 31);
            lineValue_step.setAmount(31);
            xArray_sleep = ShowValueHelper.calculateXArray(getActivity(), 31);
            lineValue_sleep.setAmount(31);
        }
    }

    private void setYearInformation(Calendar date_query) {
        if (date_query != null) {
            Calendar[] calArray = CalendarHelper.getLastYearToTomorrow(date_query);
            List<HistoryHour> historyList_hour = DatabaseProvider.queryHistoryHour(getActivity(), profileID, deviceID, calArray[0], calArray[1]);
            // The year load adds a step: hourly rows are first rolled into days, sleep quality is
            // computed on those days, and only then are the days grouped into the twelve-month
            // map.
            List<HistoryDay> historyList_day = CalculateHelper.handleToDay(historyList_hour);
            CalculateHelper.calculateSleepQuality(historyList_day);
            Map<Calendar, HistoryMonth> month12Map = CalendarHelper.get12MonthMap(date_query);
            historyList_12month = CalculateHelper.handleToComplete12Month(month12Map, historyList_day);
            setYearlyTextValue(historyList_12month);

            showAwakeYearMpChart(historyList_12month, date_query);
            showAsleepYearMpChart(historyList_12month, date_query);
            xArray_step = ShowValueHelper.calculateXArray(getActivity(), 13);
            lineValue_step.setAmount(13);
            xArray_sleep = ShowValueHelper.calculateXArray(getActivity(), 13);
            lineValue_sleep.setAmount(13);

        }
    }

    private void setDailyTextValue(List<HistoryHour> historyList_hour, ScreenData screenData, Calendar date_query, Calendar date_today) {
        // Steps, burn and active hours are summed over the hour records. An hour counts as active
        // when its step count is above zero.
        int step = 0, hour_activity = 0, hour_deep = 0, hour_light = 0, burn = 0;
        // step and deep_hour, light_hour, awake_hour
        int hour_awake = 24 - hour_light;
        if (historyList_hour != null) {
            for (HistoryHour historyHour : historyList_hour) {
                if (historyHour != null) {
                    int step_hour = historyHour.getStep();
                    step += step_hour;
                    if (step_hour > 0) hour_activity++;
                    // A sleep pattern of 2 counts the hour as deep sleep and 1 as light sleep. Any
                    // other value counts toward neither.
                    int sleepPattern = CalculateHelper.getSleepPattern(historyHour.getSleepMove());
                    if (sleepPattern == 2) {
                        hour_deep++;
                    } else if (sleepPattern == 1) {
                        hour_light++;
                    }
                    burn += historyHour.getBurn();
                }
            }
        }
        // if is today, get data from screen
        if (date_query.equals(date_today) && screenData != null) {
            step = screenData.getStep();
            burn = screenData.getBurn();
        }
        double distance_km = DistanceHelper.calculateDistance(getActivity(), step);

        // Awake hours are whatever is left of the day. For example, 3 deep and 5 light hours leave
        // 24 - 3 - 5 = 16 awake hours.
        hour_awake = 24 - hour_deep - hour_light;
        setTextValue_step(hour_activity, step, distance_km, burn);
        setTextValue_sleep(hour_deep, hour_light, hour_awake);
    }

    private void setWeeklyTextValue(List<HistoryDay> historyList_day) {
        int step = 0, hour_activity = 0, hour_deep = 0, hour_light = 0, hour_awake = 0, burn = 0;
        if (historyList_day != null) {
            for (HistoryDay history : historyList_day) {
                if (history != null) {
                    step += history.getStep();
                    burn += history.getBurn();
                    hour_activity += history.getActiveHour();
                    hour_deep += history.getDeepSleepHour();
                    hour_light += history.getLightSleepHour();
                    // Each day contributes its own remainder. For example, a day with 2 deep and 5
                    // light hours adds 17, so a week with the same figures every day adds 119.
                    hour_awake += 24 - history.getDeepSleepHour() - history.getLightSleepHour();
                }
            }
        }
        double distance_km = DistanceHelper.calculateDistance(getActivity(), step);
        setTextValue_step(hour_activity, step, distance_km, burn);
        setTextValue_sleep(hour_deep, hour_light, hour_awake);
    }

    private void setYearlyTextValue(List<HistoryMonth> historyList_yearly) {
        int step = 0, hour_activity = 0, hour_deep = 0, hour_light = 0, hour_awake = 0, burn = 0;
        if (historyList_yearly != null) {
            for (HistoryMonth historyMonth : historyList_yearly) {
                if (historyMonth != null) {
                    step += historyMonth.getStep();
                    burn += historyMonth.getBurn();
                    hour_activity += historyMonth.getTotalActivity();
                    hour_deep += historyMonth.getTotalDeepSleep();
                    hour_light += historyMonth.getTotalLightSleep();
                    hour_awake += historyMonth.getTotalAwake();
                }
            }
        }
        // This replaces the summed monthly awake totals with a fixed 365 × 24 = 8760 hours minus
        // sleep. For example, 500 deep and 1000 light hours give 7260 awake hours.
        hour_awake = 365 * 24 - hour_deep - hour_light;
        double distance_km = DistanceHelper.calculateDistance(getActivity(), step);
        setTextValue_step(hour_activity, step, distance_km, burn);
        setTextValue_sleep(hour_deep, hour_light, hour_awake);
    }

    private void setTextValue_step(int hour_activity, int steps, double distance_km, int burn) {
        text_activity.setText(hour_activity + "h");
        text_steps.setText(String.valueOf(steps));
        text_burn.setText(String.valueOf(burn));
        // distance
        if (measure == 0) {
            text_distance.setText(Global.df_double_2.format(distance_km));
            text_km.setText(getString(R.string.Km));
        } else {
            // 0.005 km is added before conversion and 0.005 is taken back from the miles result,
            // which is floored at zero. For example, if the converted value is 0.003, the shown
            // distance is 0.
            double distance_mile = CalculateHelper.kmToMile(distance_km + 0.005);
            distance_mile = distance_mile - 0.005 < 0 ? 0 : distance_mile - 0.005;
            text_distance.setText(Global.df_double_2.format(distance_mile));
            text_km.setText(getString(R.string.Mile));
        }
    }

    private void setTextValue_sleep(int hour_deep, int hour_light, int hour_awake) {
        // The sleep total shown is deep plus light hours. Awake hours are shown separately and are
        // not part of the total.
        int sum = hour_deep + hour_light;
        text_sleep.setText(sum + "h");
        text_deep.setText(hour_deep + "h");
        text_light.setText(hour_light + "h");
        text_awake.setText(hour_awake + "h");
    }

    public void receiveSyncDateUpdate() {
        // After a sync the device id is read again. Day mode reloads directly, because
        // setChecked(true) on an already checked button would not fire the listener.
        initBand();
        date_query = CalendarHelper.getToday();
        if (radio_day.isChecked()) {
            CalendarHelper.setDateInformation(getActivity(), date_query1, text_date, Global.CalendarType.DAY);
            setDayInformation(date_query1);
        } else if (radio_week.isChecked()) {
            // Checking the day button fires myOnCheckChangeListener, so any non-day mode switches
            // to day view and loads date_query1.
            radio_day.setChecked(true);
        } else if (radio_month.isChecked()) {
            radio_day.setChecked(true);
        } else if (radio_year.isChecked()) {
            radio_day.setChecked(true);
        }
    }

    public void receiveMeasureUpdate() {
        initMeasure();
        date_query = CalendarHelper.getToday();
        // These null checks let the method run before onCreateView has bound the radio buttons; in
        // that case nothing is loaded.
        if (radio_day != null && radio_day.isChecked()) {
            CalendarHelper.setDateInformation(getActivity(), date_query1, text_date, Global.CalendarType.DAY);
            setDayInformation(date_query1);
        } else if (radio_week != null && radio_week.isChecked()) {
            CalendarHelper.setDateInformation(getActivity(), date_query2, text_date, Global.CalendarType.DAY);
            setWeekInformation(date_query2);
        } else if (radio_month != null && radio_month.isChecked()) {
            CalendarHelper.setDateInformation(getActivity(), date_query3, text_date, Global.CalendarType.MONTH);
            setMonthInformation(date_query3);
        } else if (radio_year != null && radio_year.isChecked()) {
            CalendarHelper.setDateInformation(getActivity(), date_query4, text_date, Global.CalendarType.YEAR);
            setYearInformation(date_query4);
        }
    }

    public void receiveTimeDisplayUpdate() {
        // The new time-display setting is stored, and the current mode is reloaded with its own
        // date and label type.
        timeDisplay = UnitHelper.getTimeDisplay(getActivity());
        date_query = CalendarHelper.getToday();
        if (radio_day.isChecked()) {
            CalendarHelper.setDateInformation(getActivity(), date_query1, text_date, Global.CalendarType.DAY);
            setDayInformation(date_query1);
        } else if (radio_week.isChecked()) {
            CalendarHelper.setDateInformation(getActivity(), date_query2, text_date, Global.CalendarType.DAY);
            setWeekInformation(date_query2);
        } else if (radio_month.isChecked()) {
            CalendarHelper.setDateInformation(getActivity(), date_query3, text_date, Global.CalendarType.MONTH);
            setMonthInformation(date_query3);
        } else if (radio_year.isChecked()) {
            CalendarHelper.setDateInformation(getActivity(), date_query4, text_date, Global.CalendarType.YEAR);
            setYearInformation(date_query4);
        }
    }

    private void initMeasure() {
        measure = UnitHelper.getUnit(getActivity());
    }

    private void initBand() {
        // Uses the id of the last synced band, and falls back to device id 1 when there is none.
        Band band = BindHelper.getLastSyncDevice(getActivity());
        if (band != null) {
            deviceID = band.getDeviceID();
        } else {
            deviceID = 1;
        }
    }

    private void initUI(View view) {
        TextView button_date_left = (TextView) view.findViewById(R.id.button_date_left);
        button_date_left.setOnClickListener(myOnClickListener);
        TextView button_date_right = (TextView) view.findViewById(R.id.button_date_right);
        button_date_right.setOnClickListener(myOnClickListener);
        text_date = (TextView) view.findViewById(R.id.text_date);
        text_activity = (TextView) view.findViewById(R.id.text_value_activity);
        text_steps = (TextView) view.findViewById(R.id.text_value_steps);
        text_distance = (TextView) view.findViewById(R.id.text_value_km);
        text_km = (TextView) view.findViewById(R.id.text_km);
        text_burn = (TextView) view.findViewById(R.id.text_value_kcal);
        text_sleep = (TextView) view.findViewById(R.id.text_value_sleep);
        text_deep = (TextView) view.findViewById(R.id.text_value_deep);
        text_light = (TextView) view.findViewById(R.id.text_value_light);
        text_awake = (TextView) view.findViewById(R.id.text_value_awake);
        radio_day = (RadioButton) view.findViewById(R.id.radio_daily);
        radio_day.setOnCheckedChangeListener(myOnCheckChangeListener);
        radio_week = (RadioButton) view.findViewById(R.id.radio_weekly);
        radio_week.setOnCheckedChangeListener(myOnCheckChangeListener);
        radio_month = (RadioButton) view.findViewById(R.id.radio_monthly);
        radio_month.setOnCheckedChangeListener(myOnCheckChangeListener);
        radio_year = (RadioButton) view.findViewById(R.id.radio_yearly);
        radio_year.setOnCheckedChangeListener(myOnCheckChangeListener);

        view_graph_step = (RelativeLayout) view.findViewById(R.id.layout_graph_step);
        view_graph_sleep = (RelativeLayout) view.findViewById(R.id.layout_graph_sleep);

        lineValue_step = (LineValue) view.findViewById(R.id.linevalue_step);
        lineValue_sleep = (LineValue) view.findViewById(R.id.linevalue_sleep);
        int densityDPI = ChartHelper.getDensityDpi(getActivity());
        // Both LineValue views receive the screen density reported by ChartHelper.
        lineValue_step.setSize(densityDPI);
        lineValue_sleep.setSize(densityDPI);

        // setFillAfter(true) keeps both axis titles in the animation's end state. The two text
        // views share this one Animation instance.
        Animation mAnimationRight = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_right);
        mAnimationRight.setFillAfter(true);
        TextView tv_step = (TextView) view.findViewById(R.id.tv_step);
        tv_Sleep_Pattern = (TextView) view.findViewById(R.id.tv_sleep);
        tv_step.setAnimation(mAnimationRight);
        tv_Sleep_Pattern.setAnimation(mAnimationRight);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time2 = (TextView) view.findViewById(R.id.tv_time2);

        TextView sleep = (TextView) view.findViewById(R.id.sleep);
        TextView deep = (TextView) view.findViewById(R.id.deep);
        TextView light = (TextView) view.findViewById(R.id.light);
        TextView awake = (TextView) view.findViewById(R.id.awake);
        // A second font asset is applied to the date and sleep legend labels, on top of the font
        // applied to the whole layout in onCreateView.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font2.otf");
        text_date.setTypeface(typeFace);
        sleep.setTypeface(typeFace);
        awake.setTypeface(typeFace);
        light.setTypeface(typeFace);
        deep.setTypeface(typeFace);
    }

    private void showAwakeDayMpChart(List<HistoryHour> historyList_24hour) {
        // Clearing the container first means it holds only the chart just built. mLineChart then
        // points to that chart.
        view_graph_step.removeAllViews();
        mLineChart = new LineChart(getActivity());
        ChartHelper_Mp.SetAwake_DayChart(getActivity(), historyList_24hour, mLineChart);
        view_graph_step.addView(mLineChart);
    }

    private void showAwakeWeekMpChart(List<HistoryDay> historyList_7day, Calendar date_query) {
        view_graph_step.removeAllViews();
        mLineChart = new LineChart(getActivity());
        ChartHelper_Mp.SetAwake_WeekChart(getActivity(), historyList_7day, date_query, mLineChart);
        view_graph_step.addView(mLineChart);
    }

    private void showAwakeMonthMpChart(List<HistoryDay> historyList_30day, Calendar date_query) {
        view_graph_step.removeAllViews();
        mLineChart = new LineChart(getActivity());
        ChartHelper_Mp.SetAwake_MonthChart(getActivity(), historyList_30day, date_query, mLineChart);
        view_graph_step.addView(mLineChart);
    }

    private void showAwakeYearMpChart(List<HistoryMonth> historyList_12month, Calendar date_query) {
        view_graph_step.removeAllViews();
        mLineChart = new LineChart(getActivity());
        ChartHelper_Mp.SetAwake_YearChart(getActivity(), historyList_12month, date_query, mLineChart);
        view_graph_step.addView(mLineChart);
    }

    /**
     * Sleep charts go into view_graph_sleep and follow the same remove-then-add rule. Only this
     * day version stores its chart in mSleepLineChart; the week, month and year versions assign
     * mLineChart.
     */
    private void showASleepDayMpChart(List<HistoryHour> historyList_24hour) {
        view_graph_sleep.removeAllViews();
        mSleepLineChart = new LineChart(getActivity());
        ChartHelper_Mp.SetASleep_DayChart(getActivity(), historyList_24hour, mSleepLineChart);
        view_graph_sleep.addView(mSleepLineChart);
    }

    private void showAsleepWeekMpChart(List<HistoryDay> historyList_7day, Calendar date_query) {
        view_graph_sleep.removeAllViews();
        mLineChart = new LineChart(getActivity());
        ChartHelper_Mp.SetASleep_WeekChart(getActivity(), historyList_7day, date_query, mLineChart);
        view_graph_sleep.addView(mLineChart);
    }

    private void showAsleepMonthMpChart(List<HistoryDay> historyList_30day, Calendar date_query) {
        view_graph_sleep.removeAllViews();
        mLineChart = new LineChart(getActivity());
        ChartHelper_Mp.SetAsleep_MonthChart(getActivity(), historyList_30day, date_query, mLineChart);
        view_graph_sleep.addView(mLineChart);
    }

    /**
     * Builds the yearly sleep chart from the twelve-month list and the query date, and replaces
     * whatever sleep chart was shown before.
     */
    private void showAsleepYearMpChart(List<HistoryMonth> historyList_12month, Calendar date_query) {
        view_graph_sleep.removeAllViews();
        mLineChart = new LineChart(getActivity());
        ChartHelper_Mp.SetAsleep_YearChart(getActivity(), historyList_12month, date_query, mLineChart);
        view_graph_sleep.addView(mLineChart);
    }

}
