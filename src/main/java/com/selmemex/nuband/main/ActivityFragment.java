/*
 * Shows one day's step, calorie, distance, sleep and goal totals, with arrows to move between days
 * and a button to share a screenshot. onCreateView binds the views and loads the goal, unit and
 * device id. onResume, onHiddenChanged and the receive*Update hooks reset the shown day to today
 * and call queryDataAndUpdateUI. That method reads the day's hourly history plus today's screen
 * record, and updateUIUseBLEDate sums and renders them. Sharing captures the window into bmp,
 * shows a bottom dialog and hands bmp to the host activity, which must implement OnShareListener.
 */
package com.selmemex.nuband.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmemex.nuband.been.Band;
import com.selmemex.nuband.been.Goal;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.ScreenData;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.global.Global;
import com.selmemex.nuband.helper.BindHelper;
import com.selmemex.nuband.helper.CalculateHelper;
import com.selmemex.nuband.helper.CalendarHelper;
import com.selmemex.nuband.helper.DistanceHelper;
import com.selmemex.nuband.helper.ProgressHelper;
import com.selmemex.nuband.helper.ShareHelper;
import com.selmemex.nuband.helper.UnitHelper;
import com.selmemex.nuband_everlast.R;

import java.util.Calendar;
import java.util.List;

/**
 * Display-Activity<br>
 * Data is from Band and APP. <br>
 * <h>Steps:<h><br>
 * 1.get date, measure, band info <br>
 * 2.model:query data from database,update UI<br>
 */
public class ActivityFragment extends Fragment {

	private AlertDialog selectAlertDialog = null;
	private AlertDialog dialog_select;
	/**
	 * Last captured screenshot; null until the share image is tapped, and the share actions skip
	 * while it is null.
	 */
	private Bitmap bmp;
	/**
	 * Only ever 1 here; used for goal and history queries.
	 */
	private int profileID = 1;
	/**
	 * Set by initBand from the last synced band, or 1 when there is none.
	 */
	private int deviceID;
	private int goalStep;
	/**
	 * 0 shows kilometres, any other value shows miles.
	 */
	private int measure;
	/**
	 * date_today is reset on every refresh; date_query is the day currently shown and is moved by
	 * the arrows.
	 */
	private Calendar date_today;
	private Calendar date_query;
	
	private TextView text_distance, text_date, text_km, text_sleep, text_goal,
			text_burn, text_steps;
	private View view_progress;
	private OnShareListener mCallback;
	/**
	 * Remembers the view captured last time so its drawing cache can be destroyed before the next
	 * capture.
	 */
	private View decorView = null;

	/* public interface */
	public interface OnShareListener {
		public void onShareFacebook(Bitmap bmp);

		public void onShareTwitter(Bitmap bmp);
	}

	public ActivityFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are bound and settings loaded here, but data is first queried in onResume, which
		// needs deviceID and goalStep already set.
		View view = inflater.inflate(R.layout.fragment_activity, container,
				false);
		
		initUI(view);
		initGoalValue();
		initMeasure();
		initBand();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume returns the screen to today, dropping any day picked with the arrows.
		date_today = CalendarHelper.getToday();
		date_query = CalendarHelper.getToday();
		CalendarHelper.setDateInformation(
				getActivity(), date_query, text_date, Global.CalendarType.DAY);
		queryDataAndUpdateUI(date_query,date_today);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Refreshes only when the fragment becomes visible again, not when it is hidden.
		if (!hidden) {
			date_today = CalendarHelper.getToday();
			date_query = CalendarHelper.getToday();
			CalendarHelper.setDateInformation(
					getActivity(), date_query, text_date,Global.CalendarType.DAY); 
			queryDataAndUpdateUI(date_query,date_today);
			
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnShareListener, or attaching fails with a
			// ClassCastException that names it.
			mCallback = (OnShareListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnShareListener");
		}
	}

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_facebook:
				// These three ids live only in the share dialog, which showShareDialog creates
				// before any of them can be clicked.
				selectAlertDialog.dismiss();
				if(ShareHelper.isInternetOn(getActivity())){
					actionShareViaFacebook();
				}else{
					Toast.makeText(getActivity(), getString(R.string.Please_connect_to_the_Internet), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_twitter:
				selectAlertDialog.dismiss();
				if(ShareHelper.isInternetOn(getActivity())){
					actionShareViaTwitter();
				}else{
					Toast.makeText(getActivity(), getString(R.string.Please_connect_to_the_Internet), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_cancel:
				selectAlertDialog.dismiss();
				break;
			case R.id.image_share:
				// The screenshot is taken before the dialog is shown, so the dialog is not in the
				// image.
				saveCurrentPageImage();
				showShareDialog();
				break;
			case R.id.button_date_left:
				actionClickDateLeft();
				break;
			case R.id.button_date_right:// if today is queried,forbid the right
										// click
				if (date_query.before(date_today)) {
					actionClickDateRight();
				} 
				break;
			}
		}
	};

	private void showShareDialog(){
		// One dialog is created and reused; its layout is set on the window after show() and the
		// listeners are bound again to the newly inflated views.
		if (selectAlertDialog == null) {
			selectAlertDialog = new AlertDialog.Builder(getActivity()).create();
		}
		selectAlertDialog.setCanceledOnTouchOutside(true);
		selectAlertDialog.show();
		Window window_select = selectAlertDialog.getWindow();
		window_select.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window_select.setContentView(R.layout.dialog_share);
		window_select.setGravity(Gravity.BOTTOM);
		initselectType(window_select);
	}
	
	public void initselectType(Window window) {
		TextView tv_twitter = (TextView) window.findViewById(R.id.tv_twitter);
		tv_twitter.setOnClickListener(myOnClickListener);
		TextView tv_facebook = (TextView) window.findViewById(R.id.tv_facebook);
		tv_facebook.setOnClickListener(myOnClickListener);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(myOnClickListener);
	}

	/* private method */
	private void actionClickDateLeft(){
		// Moving one day back has no lower limit; the label and totals are refreshed for the new
		// day.
		date_query = CalendarHelper.minADay(date_query);
		CalendarHelper.setDateInformation(
				getActivity(), date_query, text_date, Global.CalendarType.DAY);
		queryDataAndUpdateUI(date_query,date_today);
	}
	private void actionClickDateRight(){
		date_query = CalendarHelper.addADay(date_query);
		CalendarHelper.setDateInformation(
				getActivity(), date_query, text_date, Global.CalendarType.DAY);
		queryDataAndUpdateUI(date_query,date_today);
	}
	private void actionShareViaFacebook(){
		if (bmp != null) { 
			mCallback.onShareFacebook(bmp);
		}
	}
	private void actionShareViaTwitter(){
		if (bmp != null) { 
			mCallback.onShareTwitter(bmp);
		}
	}
	
	private void queryDataAndUpdateUI(Calendar date_query,Calendar date_today){
		//query records
		Calendar[] calArray = CalendarHelper.getTodayToTomorrow(date_query);
		List<HistoryHour> historyList_ble = 
				DatabaseProvider.queryHistoryHour(getActivity(),profileID,
						deviceID,calArray[0],calArray[1]);
		//query screen
		ScreenData screenData = 
				DatabaseProvider.queryScreen(getActivity(),date_today, profileID, deviceID);
		Log.i("test","screen data = "+screenData);
		updateUIUseBLEDate(historyList_ble,screenData,date_query,date_today);
	}
	
	private void updateUIUseBLEDate(List<HistoryHour> historyList_ble,
			ScreenData screenData,Calendar date_query,Calendar date_today){
		
		int step_sum = 0;
		int burn_sum = 0;
		int sleep_sum = 0;
		int goal_percent = 0;

		if (historyList_ble != null) {
			for (int i = 0; i < historyList_ble.size(); i++) {
				HistoryHour historyHour = historyList_ble.get(i);
				if (historyHour != null) {
					// Each hour whose sleep pattern is 1 or 2 counts as one hour of sleep, e.g. 7
					// such hours shows "7h".
					int sleep_type = CalculateHelper.getSleepPattern(historyHour.getSleepMove());
					if (sleep_type == 2 || sleep_type == 1) {
						sleep_sum++;
					}
					step_sum += historyHour.getStep();
					burn_sum += historyHour.getBurn();
				}
			}
		}
		// The goal percentage is first taken from the summed history steps, before any override
		// for today.
		goal_percent = CalculateHelper.calculateGoalPercent(step_sum, goalStep);
		//if it's today,then use app data
		if(date_query.equals(date_today)){
			if (screenData != null) {
				step_sum = screenData.getStep();
				burn_sum = screenData.getBurn();
				goal_percent = screenData.getGoal();
			}
		}
		// Distance is derived from the final step_sum, so for today it uses the screen record's
		// steps.
		double distance_km = DistanceHelper.calculateDistance(getActivity(), step_sum);
		text_goal.setText(String.valueOf(goal_percent) + "%");
		text_burn.setText(String.valueOf(burn_sum));
		text_steps.setText(String.valueOf(step_sum));
		if (measure == 0) {// Metric(km)
			text_distance.setText(Global.df_double_2.format(distance_km ));
			text_km.setText(getString(R.string.km));
		} else {
			// The 0.005 offsets are applied around the mile conversion, and the result is clamped
			// at 0 so they can never show a negative distance.
			double distance_mile = CalculateHelper.kmToMile(distance_km + 0.005) - 0.005;
			if (distance_mile < 0) {
				distance_mile = 0;
			}
			text_distance.setText(Global.df_double_2.format(distance_mile));
			text_km.setText(getString(R.string.mile));
		}
		text_sleep.setText(sleep_sum + "h");
		// The progress view is filled to the same goal_percent shown in text_goal.
		ProgressHelper.setProgress(null, view_progress, goal_percent);
	}



	/**
	 * Called by the host after the goal changes: the goal is reloaded, then the screen resets to
	 * today and refreshes; the next two hooks do the same after a sync or a unit change.
	 */
	public void receiveGoalUpdate() {
		initGoalValue();
		date_today = CalendarHelper.getToday();
		date_query = CalendarHelper.getToday();
		CalendarHelper.setDateInformation(
				getActivity(), date_query, text_date, Global.CalendarType.DAY);
		queryDataAndUpdateUI(date_query,date_today);
	}
	public void receiveSyncDateUpdate() {
		initBand();
		date_today = CalendarHelper.getToday();
		date_query = CalendarHelper.getToday();
		CalendarHelper.setDateInformation(
				getActivity(), date_query, text_date, Global.CalendarType.DAY);
		queryDataAndUpdateUI(date_query,date_today);
	}
	public void receiveMeasureUpdate() {
		initMeasure();
		date_today = CalendarHelper.getToday();
		date_query = CalendarHelper.getToday();
		CalendarHelper.setDateInformation(
				getActivity(), date_query, text_date, Global.CalendarType.DAY);
		queryDataAndUpdateUI(date_query,date_today);
	}

	/**
	 * Builds a list dialog once and reuses it; item 0 shares to Facebook and item 1 to Twitter,
	 * each only when the device is online.
	 */
	private void showShareSelectDialog() {
		if (dialog_select == null) {
			String[] items = new String[] {
					getString(R.string.Facebook),
					getString(R.string.Twitter) };
			dialog_select = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.Share)
					.setItems(items,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									System.out.println("click which :" + which);
									switch (which) {
									case 0:
										if(ShareHelper.isInternetOn(getActivity())){
											actionShareViaFacebook();
										}else{
											Toast.makeText(getActivity(), getString(R.string.Please_connect_to_the_Internet), Toast.LENGTH_SHORT).show();
										}
										break;
									case 1:
										if(ShareHelper.isInternetOn(getActivity())){
											actionShareViaTwitter();
										}else{
											Toast.makeText(getActivity(), getString(R.string.Please_connect_to_the_Internet), Toast.LENGTH_SHORT).show();
										}
										break;
									}
								}
							}).show();
			dialog_select.setCanceledOnTouchOutside(true);
		} else {
			dialog_select.show();
		}
	}

	/**
	 * The image is the drawing cache of the activity's decor view, and bmp keeps a reference to
	 * that cache bitmap.
	 */
	private void saveCurrentPageImage() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The previous cache is destroyed so a fresh one is built for this capture.
		if(decorView != null){
			decorView.destroyDrawingCache();
		}
		View decorview = getActivity().getWindow().getDecorView();
		decorview.setDrawingCacheEnabled(true);
		Bmp = decorview.getDrawingCache();
		this.bmp = Bmp;
		decorView = decorview;
	}

	private void initGoalValue(){
		// 10000 steps is the goal when no goal is stored for the profile.
		goalStep = 10000;
		Goal goal = DatabaseProvider.queryGoal(getActivity(), profileID);
		if (goal != null) {
			goalStep = goal.getStep();
		}
	}
	private void initMeasure(){
        measure = UnitHelper.getUnit(getActivity()); 
	}
	private void initBand(){
		Band band = BindHelper.getLastSyncDevice(getActivity());
		if (band != null) {
			deviceID = band.getDeviceID();
		}else{
			// Falls back to device 1 when no band has been synced.
			deviceID = 1;
		}
	}
	
	private void initUI(View v){
		// The font from the assets is applied to every value, label and arrow.
		Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font2.otf");
		TextView button_date_left = (TextView) v
				.findViewById(R.id.button_date_left);
		button_date_left.setOnClickListener(myOnClickListener);
		button_date_left.setTypeface(face);
		TextView button_date_right = (TextView) v
				.findViewById(R.id.button_date_right);
		button_date_right.setOnClickListener(myOnClickListener);
		button_date_right.setTypeface(face);

		text_goal = (TextView) v.findViewById(R.id.text_value_goals);
		text_sleep = (TextView) v.findViewById(R.id.text_value_sleep);
		text_burn = (TextView) v.findViewById(R.id.text_value_burn);
		text_steps = (TextView) v.findViewById(R.id.text_value_steps);
		text_distance = (TextView) v.findViewById(R.id.text_value_distance);
		text_goal.setTypeface(face);
		text_sleep.setTypeface(face);
		text_burn.setTypeface(face);
		text_steps.setTypeface(face);
		text_distance.setTypeface(face);

		text_km = (TextView) v.findViewById(R.id.text_km);
		text_date = (TextView) v.findViewById(R.id.text_date);
		text_km.setTypeface(face);
		text_date.setTypeface(face);

		TextView steps_fa = (TextView) v.findViewById(R.id.steps_fa);
		steps_fa.setTypeface(face);
		TextView text_Cal = (TextView) v.findViewById(R.id.text_Cal);
		text_Cal.setTypeface(face);
		TextView text_label_steps = (TextView) v
				.findViewById(R.id.text_label_steps);
		text_label_steps.setTypeface(face);
		TextView text_label_distance = (TextView) v
				.findViewById(R.id.text_label_distance);
		text_label_distance.setTypeface(face);
		TextView text_label_burn = (TextView) v
				.findViewById(R.id.text_label_burn);
		text_label_burn.setTypeface(face);
		TextView text_Sleep = (TextView) v.findViewById(R.id.text_Sleep);
		text_Sleep.setTypeface(face);
		TextView text_goals = (TextView) v.findViewById(R.id.text_goals);
		text_goals.setTypeface(face);

		view_progress = v.findViewById(R.id.view_progress);
		
		ImageView image_share = (ImageView) v.findViewById(R.id.image_share);
		// Tapping the share image triggers the capture and then the share dialog.
		image_share.setOnClickListener(myOnClickListener);
	}

	
}
