/*
 * Lets the user edit one stored alarm: its on/off switch, time of day, duration in minutes and
 * weekdays. onCreateView builds the picker arrays and finds the views, reads the time display
 * setting, then loads the alarm for profileID from DatabaseProvider into the views, or fills
 * defaults when none is stored. The time and duration texts open lazily built wheel popups that
 * write the chosen values back into those texts. Saving parses the same texts and toggle states
 * back into an Alarm, so the text formats written by the pickers and by initAlarm must stay
 * parseable by getAlarmAccordingUI.
 */
package com.selmemex.nuband.main.settings;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.selmemex.nuband.been.Alarm;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.global.Global;
import com.selmemex.nuband.helper.UnitHelper;
import com.selmemex.nuband.helper.WheelHelper;
import com.selmemex.nuband.main.SettingsFragment;
import com.selmemex.nuband.unti.ChangeFont;
import com.selmemex.nuband_everlast.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SettingsAlarmFragment extends Fragment {
	/**
	 * Key of the alarm row that is read and written; onCreateView sets it back to 1 on every view
	 * creation.
	 */
	private int profileID = 1;
	/**
	 * Time display setting from UnitHelper; 11 selects the 24-hour picker and text format, and any
	 * other value selects the 12-hour form with an AM/PM label.
	 */
	private int timeDisplay;

	/**
	 * Real weekday toggle layout, shown only while the switch is on; the fake layout takes its
	 * place while the switch is off.
	 */
	private View view_week_button;
	private View view_week_button_fake;
	private TextView text_time;
	private TextView text_duration;
	private ToggleButton button_mon,
			button_tue, button_wed, button_thu, button_fri, button_sat,
			button_sun;
	private ToggleButton button_switch;

	/**
	 * Each popup is created on the first tap of its field and then reused, so its wheels and
	 * adapters are also built only once.
	 */
	private PopupWindow mPopupWindow_time_12, mPopupWindow_period,
			mPopupWindow_time_24;

	private WheelView wheel_hour, wheel_minute;
	private WheelView wheel_hour_12, wheel_minute_12, wheel_am_pm;
	private WheelView wheel_period;

	/**
	 * Filled once by initArray before any picker or initAlarm reads them; the popup wheels index
	 * straight into these arrays.
	 */
	private String[] array_period;
	private String[] array_hour;
	private String[] array_minute;
	private String[] array_hour_12;
	private String[] array_minute_12;
	private String[] array_am_pm;

	private ArrayWheelAdapter<String> adapter_duration;
	private ArrayWheelAdapter<String> adapter_hour;
	private ArrayWheelAdapter<String> adapter_minute;
	private ArrayWheelAdapter<String> adapter_hour_12;
	private ArrayWheelAdapter<String> adapter_minute_12;
	private ArrayWheelAdapter<String> adapter_am_pm;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initUI must run before initAlarm, because initAlarm writes into the views that initUI
		// looks up, and timeDisplay must be read first because it picks the time format.
		View view = inflater.inflate(R.layout.fragment_settings_alarm,
				container, false);
		ChangeFont.applyFont(getActivity(), view.findViewById(R.id.relativeLayout), "fonts/font.otf");// 字体替换
		initUI(view);
		profileID = 1;
		timeDisplay = UnitHelper.getTimeDisplay(getActivity());
		initAlarm();

		return view;
	}

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_back: // back
				actionBack();
				break;
			case R.id.button_save: // save
				// The toast is shown right after the save call, with no check of the database
				// result.
				actionSaveAlarm();
				Toast.makeText(getActivity(), getString(R.string.Save_successed), Toast.LENGTH_SHORT).show();
				break;
			case R.id.text_time: // time
				// The picker must match the format already in text_time, since each picker splits
				// that text in its own way when it opens.
				if (timeDisplay == 11) {
					showTimePicker_24();
				} else {
					showTimePicker_12();
				}
				break;
			case R.id.text_duration: // period
				showPeriodPicker();
				break;
			default:
				break;
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener myOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Fires only when the switch's checked state changes, including changes made by
			// setChecked in initAlarm.
			if (isChecked) {
				alarmSwitchOnState();
			} else {
				alarmSwitchOffState();
			}
		}
	};

	private void actionBack() {
		SettingsFragment.actionBack(getActivity(), this);
	}

	private void actionSaveAlarm() {
		// Saving works as an upsert keyed by profileID: insert when no row is found, otherwise
		// update.
		Alarm alarmSave = getAlarmAccordingUI();

		Alarm temp = DatabaseProvider.queryAlarm(getActivity(), profileID);
		if (temp == null) {
			DatabaseProvider.insertAlarm(getActivity(), profileID, alarmSave);
		} else {
			DatabaseProvider.updateAlarm(getActivity(), profileID, alarmSave);
		}
	}

	private Alarm getAlarmAccordingUI() {
		Alarm alarm = new Alarm();

		// state
		if (button_switch.isChecked()) {
			// Inverted encoding: a checked switch is stored as 0 and an unchecked one as 1; the
			// weekdays below use the same rule.
			alarm.setState(0);
		} else {
			alarm.setState(1);
		}

		// time
		String time = text_time.getText().toString();
		Log.i("time123", time);
		// The hour is the text before the colon and the minute is the two characters after it;
		// "07:30" plus a label gives hour "07" and minute "30".
		int index = time.indexOf(":");
		String hourStr = time.substring(0, index);
		String minuteStr = time.substring(index + 1, index + 3);
		int hour = Integer.parseInt(hourStr);
		int minute = Integer.parseInt(minuteStr);
		if (timeDisplay == 11) {
			alarm.setHour(hour);
		} else {
			// Converts the 12-hour text back to 0–23 by looking for the R.string.pm text: with it,
			// 07 becomes 19 and 12 stays 12; without it, 12 becomes 0 and 07 stays 7.
			if (time.contains(getString(R.string.pm))) {
				if (hour == 12) {
					alarm.setHour(12);
				} else {
					alarm.setHour(hour + 12);
				}
			} else {
				if (hour == 12) {
					alarm.setHour(0);
				} else {
					alarm.setHour(hour);
				}

			}
		}

		alarm.setMinute(minute);

		// duration
		String durationStr = text_duration.getText().toString();
		// Strips the space plus the R.string.mins suffix that initArray and initAlarm append, so
		// "15 " plus that suffix parses as 15; any other format makes parseInt throw.
		int duration = Integer.parseInt(durationStr.replaceAll(" " + getString(R.string.mins), ""));
		alarm.setDuration(duration);

		// days
		if (button_mon.isChecked()) {
			alarm.setMonday(0);
		} else {
			alarm.setMonday(1);
		}

		if (button_tue.isChecked()) {
			alarm.setTuesday(0);
		} else {
			alarm.setTuesday(1);
		}

		if (button_wed.isChecked()) {
			alarm.setWednesday(0);
		} else {
			alarm.setWednesday(1);
		}

		if (button_thu.isChecked()) {
			alarm.setThursday(0);
		} else {
			alarm.setThursday(1);
		}

		if (button_fri.isChecked()) {
			alarm.setFriday(0);
		} else {
			alarm.setFriday(1);
		}

		if (button_sat.isChecked()) {
			alarm.setSaturday(0);
		} else {
			alarm.setSaturday(1);
		}

		if (button_sun.isChecked()) {
			alarm.setSunday(0);
		} else {
			alarm.setSunday(1);
		}

		return alarm;
	}

	private void showTimePicker_24() {
		// The popup is focusable (last constructor argument) and is dismissed by touches outside
		// it; the background drawable is set alongside setOutsideTouchable.
		if (mPopupWindow_time_24 == null) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View popupView = inflater.inflate(R.layout.dialog_wheel_two, null);
			mPopupWindow_time_24 = new PopupWindow(popupView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow_time_24.setTouchable(true);
			mPopupWindow_time_24.setOutsideTouchable(true);
			mPopupWindow_time_24.setBackgroundDrawable(new BitmapDrawable(
					getResources(), (Bitmap) null));

			wheel_hour = (WheelView) popupView.findViewById(R.id.wheel_hour);
			adapter_hour = new ArrayWheelAdapter<String>(getActivity(),
					array_hour);
			wheel_hour.setViewAdapter(adapter_hour);

			wheel_minute = (WheelView) popupView.findViewById(R.id.wheel_minute);
			adapter_minute = new ArrayWheelAdapter<String>(getActivity(),
					array_minute);
			wheel_minute.setViewAdapter(adapter_minute);

			Button button_commit = (Button) popupView.findViewById(R.id.button_two_wheel_commit);
			button_commit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String hour = array_hour[wheel_hour.getCurrentItem()];
					String minute = array_minute[wheel_minute.getCurrentItem()];
					
					// Writes the chosen hour and minute as "HH:MM", which is the same shape
					// getAlarmAccordingUI expects in 24-hour mode.
					text_time.setText(hour + ":" + minute);
					mPopupWindow_time_24.dismiss();
				}
			});

			mPopupWindow_time_24.showAtLocation(
					(View) getActivity().findViewById(R.id.layout_main),
					Gravity.BOTTOM, 0, 0);
		} else {
			mPopupWindow_time_24.showAtLocation(
					(View) getActivity().findViewById(R.id.layout_main),
					Gravity.BOTTOM, 0, 0);
		}
		
		// Runs on every opening, so the wheels are handed the current text's hour and minute each
		// time, not only on first creation.
		String time = text_time.getText().toString();
		if (time != null) {
			int index = time.indexOf(":");
			String hourStr = time.substring(0, index);
			// Here the minute runs to the end of the text, which fits the 24-hour text because it
			// has no suffix.
			String minuteStr = time.substring(index + 1, time.length());

			WheelHelper.setWheelCurrentItem(hourStr, array_hour, wheel_hour);
			WheelHelper.setWheelCurrentItem(minuteStr, array_minute, wheel_minute);
		}
	}

	private void showTimePicker_12() {
		if (mPopupWindow_time_12 == null) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View popupView = inflater.inflate(R.layout.dialog_wheel_three, null);
			mPopupWindow_time_12 = new PopupWindow(popupView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow_time_12.setTouchable(true);
			mPopupWindow_time_12.setOutsideTouchable(true);
			mPopupWindow_time_12.setBackgroundDrawable(new BitmapDrawable(
					getResources(), (Bitmap) null));
			
			wheel_hour_12 = (WheelView) popupView.findViewById(R.id.wheel_3_hour);
			adapter_hour_12 = new ArrayWheelAdapter<String>(getActivity(),
					array_hour_12);
			wheel_hour_12.setViewAdapter(adapter_hour_12);

			wheel_minute_12 = (WheelView) popupView.findViewById(R.id.wheel_3_minute);
			adapter_minute_12 = new ArrayWheelAdapter<String>(getActivity(),
					array_minute_12);
			wheel_minute_12.setViewAdapter(adapter_minute_12);

			wheel_am_pm = (WheelView) popupView.findViewById(R.id.wheel_am_pm);
			adapter_am_pm = new ArrayWheelAdapter<String>(getActivity(),
					array_am_pm);
			wheel_am_pm.setViewAdapter(adapter_am_pm);
			
			Button button_commit = (Button) popupView.findViewById(R.id.button_three_wheel_commit);
			button_commit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String hour = array_hour_12[wheel_hour_12.getCurrentItem()];
					String minute = array_minute_12[wheel_minute_12.getCurrentItem()];
					String am_pm = array_am_pm[wheel_am_pm.getCurrentItem()];

					String amString;
					// The wheel shows the R.string.am and R.string.pm labels, but the text gets
					// the am2 or pm2 labels, which initAlarm also writes.
					if (am_pm.equals(getString(R.string.am))) {
						amString = getString(R.string.am2);
					} else {
						amString = getString(R.string.pm2);
					}
					
					text_time.setText(hour + ":" + minute + " " + amString);
					mPopupWindow_time_12.dismiss();
				}
			});
			
			mPopupWindow_time_12.showAtLocation(
					(View) getActivity().findViewById(R.id.layout_main),
					Gravity.BOTTOM, 0, 0);
		} else {
			mPopupWindow_time_12.showAtLocation(
					(View) getActivity().findViewById(R.id.layout_main),
					Gravity.BOTTOM, 0, 0);
		}
		
		String time = text_time.getText().toString();
		if (time != null) {
			int index = time.indexOf(":");
			String hourStr = time.substring(0, index);
			// Only the two characters after the colon are taken, which skips the space and AM/PM
			// label after the minute.
			String minuteStr = time.substring(index + 1, index + 3);

			WheelHelper.setWheelCurrentItem(hourStr, array_hour_12, wheel_hour_12);
			WheelHelper.setWheelCurrentItem(minuteStr, array_minute_12, wheel_minute_12);

			// The AM/PM wheel goes to item 0 only if the text contains the R.string.am label,
			// otherwise to item 1, matching array_am_pm order.
			if (time.contains(getString(R.string.am))) {
				wheel_am_pm.setCurrentItem(0);
			} else {
				wheel_am_pm.setCurrentItem(1);
			}
		}
	}

	private String am_or_pm(String hourStr) {
		String amString;

		// Hours 12 through 23 give the pm2 label; anything else, including 0 and values of 24 or
		// above, gives am2: "13" gives pm2 and "00" gives am2.
		int h = Integer.parseInt(hourStr);
		if (h >= 12 && h < 24) {
			amString = getString(R.string.pm2);
		} else {
			amString = getString(R.string.am2);
		}

		return amString;
	}

	private void showPeriodPicker() {
		if (mPopupWindow_period == null) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View popupView = inflater.inflate(R.layout.dialog_wheel_one, null);
			mPopupWindow_period = new PopupWindow(popupView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow_period.setTouchable(true);
			mPopupWindow_period.setOutsideTouchable(true);
			mPopupWindow_period.setBackgroundDrawable(new BitmapDrawable(
					getResources(), (Bitmap) null));
			
			wheel_period = (WheelView) popupView.findViewById(R.id.wheel_wheel);
			adapter_duration = new ArrayWheelAdapter<String>(getActivity(),
					array_period);
			wheel_period.setViewAdapter(adapter_duration);
			
			Button button_commit = (Button) popupView.findViewById(R.id.button_one_wheel_commit);
			button_commit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The chosen entry is copied as-is, so it keeps the " " plus R.string.mins
					// suffix that getAlarmAccordingUI removes.
					String duration = array_period[wheel_period.getCurrentItem()];
					text_duration.setText(duration);
					mPopupWindow_period.dismiss();
				}
			});
			mPopupWindow_period.showAtLocation(
					(View) getActivity().findViewById(R.id.layout_main),
					Gravity.BOTTOM, 0, 0);
		} else {
			mPopupWindow_period.showAtLocation(
					(View) getActivity().findViewById(R.id.layout_main),
					Gravity.BOTTOM, 0, 0);
		}

		
		String period = text_duration.getText().toString();
		if (period != null) {
			// The whole duration text, suffix included, is passed with array_period, whose entries
			// share that suffix.
			WheelHelper.setWheelCurrentItem(period, array_period, wheel_period);
		}
	}

	private void initAlarm() {
		// A null result means no alarm is stored for this profile, and the else branch fills
		// defaults instead.
		Alarm alarm = DatabaseProvider.queryAlarm(getActivity(), profileID);

		if (alarm != null) {
			int state = alarm.getState();
			int hour = alarm.getHour();
			int minute = alarm.getMinute();
			
			int duration = alarm.getDuration();
			int monday = alarm.getMonday();
			int tuesday = alarm.getTuesday();
			int wednesday = alarm.getWednesday();
			int thursday = alarm.getThursday();
			int friday = alarm.getFriday();
			int saturday = alarm.getSaturday();
			int sunday = alarm.getSunday();

			// time
			if (timeDisplay == 11) {
				text_time.setText(Global.df_int_2.format(hour) + ":" + Global.df_int_2.format(minute));
			} else {
				// Converts the stored 0–23 hour to 12-hour text: 15 shows as 3 with pm2, 12 as 12
				// with pm2, 0 as 12 with am2, and 1–11 unchanged with am2.
				if (hour > 12) {
					text_time.setText(Global.df_int_2.format((hour - 12)) + ":"
							+ Global.df_int_2.format(minute) + " " + getString(R.string.pm2));
				} else if (hour == 12) {
					text_time.setText(Global.df_int_2.format(12) + ":" + Global.df_int_2.format(minute) + " "
							+ getString(R.string.pm2));
				} else if (hour == 0) {
					text_time.setText(Global.df_int_2.format(12) + ":" + Global.df_int_2.format(minute) + " "
							+ getString(R.string.am2));
				} else if (hour > 0 && hour < 12) {
					text_time.setText(Global.df_int_2.format(hour) + ":"
							+ Global.df_int_2.format(minute) + " " + getString(R.string.am2));
				}
			}

			// duration
			text_duration.setText(duration + " " + getString(R.string.mins));

			// days
			if (monday == 0) {
				button_mon.setChecked(true);
			} else {
				button_mon.setChecked(false);
			}

			if (tuesday == 0) {
				button_tue.setChecked(true);
			} else {
				button_tue.setChecked(false);
			}

			if (wednesday == 0) {
				button_wed.setChecked(true);
			} else {
				button_wed.setChecked(false);
			}

			if (thursday == 0) {
				button_thu.setChecked(true);
			} else {
				button_thu.setChecked(false);
			}

			if (friday == 0) {
				button_fri.setChecked(true);
			} else {
				button_fri.setChecked(false);
			}

			if (saturday == 0) {
				button_sat.setChecked(true);
			} else {
				button_sat.setChecked(false);
			}

			if (sunday == 0) {
				button_sun.setChecked(true);
			} else {
				button_sun.setChecked(false);
			}

			// state
			if (state == 0) {
				button_switch.setChecked(true);
			} else {
				button_switch.setChecked(false);
			}
		} else {
			// With no stored alarm, every toggle starts off, the time is the current clock time,
			// and the duration is array_period[0], the zero-minute entry.
			button_switch.setChecked(false);

			button_mon.setChecked(false);
			button_tue.setChecked(false);
			button_wed.setChecked(false);
			button_thu.setChecked(false);
			button_fri.setChecked(false);
			button_sat.setChecked(false);
			button_sun.setChecked(false);

			Calendar cal = Calendar.getInstance();
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);

			if (timeDisplay == 11) {
				text_time.setText(Global.df_int_2.format(hour) + ":" + Global.df_int_2.format(minute));
			} else {
				if (hour > 12) {
					text_time.setText(Global.df_int_2.format((hour - 12)) + ":"
							+ Global.df_int_2.format(minute) + " " + getString(R.string.pm2));
				} else if (hour == 12) {
					text_time.setText(Global.df_int_2.format(12) + ":" + Global.df_int_2.format(minute) + " "
							+ getString(R.string.pm2));
				} else if (hour == 0) {
					text_time.setText(Global.df_int_2.format(12) + ":" + Global.df_int_2.format(minute) + " "
							+ getString(R.string.am2));
				} else if (hour > 0 && hour < 12) {
					text_time.setText(Global.df_int_2.format(hour) + ":"
							+ Global.df_int_2.format(minute) + " " + getString(R.string.am2));
				}
			}

			text_duration.setText(array_period[0]);
		}

		// Applied directly because the checked-change listener does not fire when setChecked
		// leaves the state as it was, so the enabled or disabled look would otherwise not be set.
		if (button_switch.isChecked()) {
			alarmSwitchOnState();
		} else {
			alarmSwitchOffState();
		}
	}

	/**
	 * Reattaches the click listeners that alarmSwitchOffState removes, so the time and duration
	 * pickers can open again.
	 */
	private void alarmSwitchOnState() {
		view_week_button.setVisibility(View.VISIBLE);
		view_week_button_fake.setVisibility(View.GONE);

		text_time.setOnClickListener(myOnClickListener);
		text_duration.setOnClickListener(myOnClickListener);

		button_mon.setClickable(true);
		button_tue.setClickable(true);
		button_wed.setClickable(true);
		button_thu.setClickable(true);
		button_fri.setClickable(true);
		button_sat.setClickable(true);
		button_sun.setClickable(true);
	}

	private void alarmSwitchOffState() {
		view_week_button.setVisibility(View.GONE);
		view_week_button_fake.setVisibility(View.VISIBLE);

		// Removing the listeners stops the pickers from opening while the alarm is off; the
		// toggles keep their checked state but are not clickable.
		text_time.setOnClickListener(null);
		text_duration.setOnClickListener(null);

		button_mon.setClickable(false);
		button_tue.setClickable(false);
		button_wed.setClickable(false);
		button_thu.setClickable(false);
		button_fri.setClickable(false);
		button_sat.setClickable(false);
		button_sun.setClickable(false);
	}

	private void initArray() {
		// 24-hour wheel values, index equals hour 0–23; the minute arrays likewise map index to
		// minute 0–59.
		array_hour = new String[24];
		for (int i = 0; i < 24; i++) {
			array_hour[i] = Global.df_int_2.format(i);
		}

		array_minute = new String[60];
		for (int i = 0; i < 60; i++) {
			array_minute[i] = Global.df_int_2.format(i);
		}

		// 61 entries covering 0 to 60 minutes, each written as the number, a space and
		// R.string.mins, the format getAlarmAccordingUI parses.
		array_period = new String[61];
		for (int i = 0; i < 61; i++) {
			array_period[i] = String.valueOf(i) + " " + getString(R.string.mins);
		}

		array_hour_12 = new String[12];
		// 12-hour values run 1 to 12, stored at index i - 1, so index 0 holds hour 1 and index 11
		// holds hour 12.
		for (int i = 1; i < 13; i++) {
			array_hour_12[i - 1] = Global.df_int_2.format(i);
		}

		array_minute_12 = new String[60];
		for (int i = 0; i < 60; i++) {
			array_minute_12[i] = Global.df_int_2.format(i);
		}

		array_am_pm = new String[2];
		// Order matters: showTimePicker_12 selects item 0 for AM and item 1 for PM.
		array_am_pm[0] = getString(R.string.am);
		array_am_pm[1] = getString(R.string.pm);
	}

	private void initUI(View view) {
		// Arrays are built first, since initAlarm may set the duration text from array_period[0]
		// right after this method returns.
		initArray();

		ImageView button_back = (ImageView) view.findViewById(R.id.button_back);
		button_back.setOnClickListener(myOnClickListener);

		Button button_save = (Button) view.findViewById(R.id.button_save);
		button_save.setOnClickListener(myOnClickListener);

		view_week_button = view.findViewById(R.id.layout_week_button);
		view_week_button_fake = view
				.findViewById(R.id.layout_week_button_fake);

		text_time = (TextView) view.findViewById(R.id.text_time);
		// These listeners are set here and then kept or removed by the switch state that initAlarm
		// applies.
		text_time.setOnClickListener(myOnClickListener);

		text_duration = (TextView) view.findViewById(R.id.text_duration);
		text_duration.setOnClickListener(myOnClickListener);

		button_mon = (ToggleButton) view.findViewById(R.id.button_mon);
		button_tue = (ToggleButton) view.findViewById(R.id.button_tue);
		button_wed = (ToggleButton) view.findViewById(R.id.button_wed);
		button_thu = (ToggleButton) view.findViewById(R.id.button_thu);
		button_fri = (ToggleButton) view.findViewById(R.id.button_fri);
		button_sat = (ToggleButton) view.findViewById(R.id.button_sat);
		button_sun = (ToggleButton) view.findViewById(R.id.button_sun);

		button_switch = (ToggleButton) view.findViewById(R.id.button_alarm_switch);
		// Only the switch has a change listener; the weekday toggles are read directly when the
		// alarm is saved.
		button_switch.setOnCheckedChangeListener(myOnCheckedChangeListener);
	}

}
