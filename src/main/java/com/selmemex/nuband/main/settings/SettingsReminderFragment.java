/*
 * Lets the user edit the reminder schedule stored under profile 1 and save it through
 * DatabaseProvider. onCreateView builds the views and wheel arrays, reads the time display mode,
 * then fills the form from the stored Reminder or from defaults. Tapping a begin, end or interval
 * field opens a bottom PopupWindow with wheels; its commit button writes the choice back into the
 * TextView as text. On save, getReminderAccordingUI parses those texts and toggle states back into
 * a Reminder. The TextViews therefore hold the only copy of the chosen values, so their text
 * formats must stay in step between the writers and that parser.
 */
package com.selmemex.nuband.main.settings;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import com.selmemex.nuband.been.Reminder;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.global.Global;
import com.selmemex.nuband.helper.UnitHelper;
import com.selmemex.nuband.helper.WheelHelper;
import com.selmemex.nuband.main.SettingsFragment;
import com.selmemex.nuband.unti.ChangeFont;
import com.selmemex.nuband_everlast.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Fragment for one reminder profile; all edits live in the views until Save.
 */
public class SettingsReminderFragment extends Fragment {
	
	/**
	 * Wheels and adapters are created lazily by the picker methods, so they stay null until the
	 * matching popup is first opened.
	 */
	private WheelView wheel_begin_hour, wheel_begin_minute;
	private WheelView wheel_end_hour, wheel_end_minute;
	private WheelView wheel_interval;
	private WheelView wheel_begin_hour_12;
	private WheelView wheel_end_hour_12;
	private ArrayWheelAdapter<String> adapter_begin_hour;
	private ArrayWheelAdapter<String> adapter_begin_minute;
	private ArrayWheelAdapter<String> adapter_end_hour;
	private ArrayWheelAdapter<String> adapter_end_minute;
	private ArrayWheelAdapter<String> adapter_interval;
	private ArrayWheelAdapter<String> adapter_begin_hour_12;
	private ArrayWheelAdapter<String> adapter_end_hour_12;
	/**
	 * Item arrays built by initArray; the wheel adapters and the commit handlers index into them
	 * with the wheel's current item.
	 */
	private String[] array_begin_hour, array_begin_minute;
	private String[] array_end_hour, array_end_minute;
	private String[] array_interval;
	private String[] array_begin_hour_12, array_end_hour_12;
	
	/**
	 * Database flags use 0 for a checked toggle and 1 for an unchecked one.
	 */
	private ToggleButton button_switch;
	private ToggleButton button_mon, button_tue, button_wed, button_thu, button_fri, button_sat, button_sun;
	private TextView text_time_begin;
	private TextView text_interval;
	private TextView text_time_end;
	
	/**
	 * Each popup is created once on first use and reused on later taps.
	 */
	private PopupWindow mPopupWindow_begin_12;
	private PopupWindow mPopupWindow_begin_24;
	private PopupWindow mPopupWindow_end_12;
	private PopupWindow mPopupWindow_end_24;
	private PopupWindow mPopupWindow_interval;
	
	// 11 means 24-hour display, anything else 12-hour display
	private int timeDisplay;
	/**
	 * The two week-button layouts are swapped by the switch state: the real one is shown when on,
	 * the other when off.
	 */
	private View view_week_button, view_week_button_fake;
	/**
	 * Row key passed to every DatabaseProvider call; set to 1 in onCreateView.
	 */
	private int profileID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initUI must run before initReminder, because initReminder writes into the views and
		// reads array_interval, which initUI creates through initArray. profileID and timeDisplay
		// are also set before initReminder reads them.
		View view = inflater.inflate(R.layout.fragment_settings_reminder, container, false);
		ChangeFont.applyFont(getActivity(), view.findViewById(R.id.relativeLayout), "fonts/font.otf");
		initUI(view);
		profileID = 1;
		timeDisplay = UnitHelper.getTimeDisplay(getActivity());
		initReminder();
		
		return view;
	}
	
	private void actionBack() {
		SettingsFragment.actionBack(getActivity(), this);
	}
	
	/**
	 * Saves only when the end hour is strictly later than the begin hour; minutes are not
	 * compared. Begin 8 and end 20 saves, while begin 8 and end 8 returns false. It inserts when
	 * no row exists for profileID and updates otherwise, and the caller shows a toast from the
	 * result.
	 */
	private boolean actionSave() {
		boolean isSaveSuccess = false;
		Reminder reminderSave = getReminderAccordingUI();
		int begin = reminderSave.getBegin_hour();
		int end = reminderSave.getEnd_hour();
		if (end > begin) {
			Reminder temp = DatabaseProvider.queryReminder(getActivity(), profileID);
			if (temp == null) {
				DatabaseProvider.insertReminder(getActivity(), profileID, reminderSave);
			} else {
				DatabaseProvider.updateReminder(getActivity(), profileID, reminderSave);
			}
			isSaveSuccess = true;
		} else {
			isSaveSuccess = false;
		}
		return isSaveSuccess;
	}
	
	/**
	 * Rebuilds a Reminder from the texts written by initReminder and the pickers. Every time text
	 * must contain ":", or substring throws, and the part before it must parse as an integer.
	 */
	private Reminder getReminderAccordingUI() {
		Reminder reminder = new Reminder();
		// A checked switch is stored as state 0, an unchecked one as 1.
		if (button_switch.isChecked()) {
			reminder.setState(0);
		} else {
			reminder.setState(1);
		}
		
		String time_begin = text_time_begin.getText().toString();
		int index = time_begin.indexOf(":");
		String beginHourStr = time_begin.substring(0, index);
		int beginHour = Integer.parseInt(beginHourStr);
		if (timeDisplay == 11) {
			reminder.setBegin_hour(beginHour);
		} else {
			// 12-hour text is mapped to 0..23. With the pm string, "03" gives 15 and "12" stays
			// 12. Without it, "12" gives 0 and other hours keep their value.
			if (time_begin.contains(getString(R.string.pm))) {
				if (beginHour != 12) {
					reminder.setBegin_hour(12 + beginHour);
				} else {
					reminder.setBegin_hour(12);
				}
			} else {
				if (beginHour != 12) {
					reminder.setBegin_hour(beginHour);
				} else {
					reminder.setBegin_hour(0);
				}
			}
		}
		
		String time_end = text_time_end.getText().toString();
		int endIndex = time_end.indexOf(":");
		String endHourStr = time_end.substring(0, endIndex);
		int endHour = Integer.parseInt(endHourStr);
		System.out.println("save end hour:" + endHour + ", " + time_end);
		if (timeDisplay == 11) {
			reminder.setEnd_hour(endHour);
		} else {
            if (time_end.contains(getString(R.string.pm))) {
                // "11:59pm" is the marker for the end of the day and is stored as hour 24, which
                // initReminder turns back into the same text.
                if (time_end.contains("11:59pm")) {
                	reminder.setEnd_hour(24);
                } else {
                	if (endHour != 12) {
                	reminder.setEnd_hour(12 + endHour);
                	} else {
						reminder.setEnd_hour(12);
					}
				}
			} else {
				if (endHour != 12) {
					reminder.setEnd_hour(endHour);
				} else {
					reminder.setEnd_hour(0);
				}
			}
		}
		
		String intervalStr = text_interval.getText().toString();
		// Strips the " " plus mins suffix that initArray and initReminder append. For example, "15
		// " plus mins parses to 15.
		int interval = Integer.parseInt(intervalStr.replace(" " + getString(R.string.mins), ""));
		reminder.setInterval(interval);
		
		if (button_mon.isChecked()) {
			reminder.setMonday(0);
		} else {
			reminder.setMonday(1);
		}
		if (button_tue.isChecked()) {
			reminder.setTuesday(0);
		} else {
			reminder.setTuesday(1);
		}
		if (button_wed.isChecked()) {
			reminder.setWednesday(0);
		} else {
			reminder.setWednesday(1);
		}
		if (button_thu.isChecked()) {
			reminder.setThursday(0);
		} else {
			reminder.setThursday(1);
		}
		if (button_fri.isChecked()) {
			reminder.setFriday(0);
		} else {
			reminder.setFriday(1);
		}
		if (button_sat.isChecked()) {
			reminder.setSaturday(0);
		} else {
			reminder.setSaturday(1);
		}
		if (button_sun.isChecked()) {
			reminder.setSunday(0);
		} else {
			reminder.setSunday(1);
		}
		
		return reminder;
	}
	
	/**
	 * Opens the 24-hour begin picker, creating the popup and binding the hour and minute wheels on
	 * first call. After it is shown, the wheels are moved to match the current text, so reopening
	 * starts at the last chosen value.
	 */
	private void showBeginPicker_24() {
		if (mPopupWindow_begin_24 == null) {
			View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_wheel_two, null);
			mPopupWindow_begin_24 = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow_begin_24.setTouchable(true);
			mPopupWindow_begin_24.setOutsideTouchable(true);
			mPopupWindow_begin_24.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			wheel_begin_hour = (WheelView) popupView.findViewById(R.id.wheel_hour);
			adapter_begin_hour = new ArrayWheelAdapter<String>(getActivity(), array_begin_hour);
			wheel_begin_hour.setViewAdapter(adapter_begin_hour);
			wheel_begin_minute = (WheelView) popupView.findViewById(R.id.wheel_minute);
			adapter_begin_minute = new ArrayWheelAdapter<String>(getActivity(), array_begin_minute);
			wheel_begin_minute.setViewAdapter(adapter_begin_minute);
			
			Button button_commit = (Button) popupView.findViewById(R.id.button_two_wheel_commit);
			button_commit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Begin hours run "00".."23" and the only minute item is "00", so the text
					// becomes, for example, "08:00".
					String hour = array_begin_hour[wheel_begin_hour.getCurrentItem()];
					String minute = array_begin_minute[wheel_begin_minute.getCurrentItem()];
					text_time_begin.setText(hour + ":" + minute);
					mPopupWindow_begin_24.dismiss();
				}
			});
			mPopupWindow_begin_24.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		} else {
			mPopupWindow_begin_24.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		}
		String time = text_time_begin.getText().toString();
		if (time != null) {
			int index = time.indexOf(":");
			// Splits "08:00" at index 2 into "08" and "00" to find the matching wheel items.
			String hourStr = time.substring(0, index);
			String minuteStr = time.substring(index + 1, time.length());
			WheelHelper.setWheelCurrentItem(hourStr, array_begin_hour, wheel_begin_hour);
			WheelHelper.setWheelCurrentItem(minuteStr, array_begin_minute, wheel_begin_minute);
		}
	}
	
	/**
	 * 12-hour begin picker with a single wheel over array_begin_hour_12, whose items 0..11 carry
	 * the am string and 12..23 the pm string.
	 */
	private void showBeginPicker_12() {
		if (mPopupWindow_begin_12 == null) {
			View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_wheel_one, null);
			mPopupWindow_begin_12 = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow_begin_12.setTouchable(true);
			mPopupWindow_begin_12.setOutsideTouchable(true);
			mPopupWindow_begin_12.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			wheel_begin_hour_12 = (WheelView) popupView.findViewById(R.id.wheel_wheel);
			adapter_begin_hour_12 = new ArrayWheelAdapter<String>(getActivity(), array_begin_hour_12);
			wheel_begin_hour_12.setViewAdapter(adapter_begin_hour_12);
			Button button_commit = (Button) popupView.findViewById(R.id.button_one_wheel_commit);
			button_commit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String hour = array_begin_hour_12[wheel_begin_hour_12.getCurrentItem()];
					// Items below index 12 are the am entries, so their am suffix is swapped for a
					// space plus am2; the rest swap pm for a space plus pm2.
					if (wheel_begin_hour_12.getCurrentItem() < 12) {
                      hour = hour.replace(getString(R.string.am), " " + getString(R.string.am2));
                     } else {
                      hour = hour.replace(getString(R.string.pm), " " + getString(R.string.pm2));
                     }
					
					text_time_begin.setText(hour);
					
					mPopupWindow_begin_12.dismiss();
				}
			});
			mPopupWindow_begin_12.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		} else {
			mPopupWindow_begin_12.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		}
		String time = text_time_begin.getText().toString();
		if (time != null) {
			// The wheel is positioned from the whole begin text.
			WheelHelper.setWheelCurrentItem(time, array_begin_hour_12, wheel_begin_hour_12);
		}
	}
	
	/**
	 * Same flow as the begin 24-hour picker, but over array_end_hour, "01".."24", so an end of
	 * "24:00" can be picked.
	 */
	private void showEndPicker_24() {
		if (mPopupWindow_end_24 == null) {
			View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_wheel_two, null);
			mPopupWindow_end_24 = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow_end_24.setTouchable(true);
			mPopupWindow_end_24.setOutsideTouchable(true);
			mPopupWindow_end_24.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			
			wheel_end_hour = (WheelView) popupView.findViewById(R.id.wheel_hour);
			adapter_end_hour = new ArrayWheelAdapter<String>(getActivity(), array_end_hour);
			wheel_end_hour.setViewAdapter(adapter_end_hour);
			wheel_end_minute = (WheelView) popupView.findViewById(R.id.wheel_minute);
			adapter_end_minute = new ArrayWheelAdapter<String>(getActivity(), array_end_minute);
			wheel_end_minute.setViewAdapter(adapter_end_minute);
			
			Button button_commit = (Button) popupView.findViewById(R.id.button_two_wheel_commit);
			button_commit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String hour = array_end_hour[wheel_end_hour.getCurrentItem()];
					String minute = array_end_minute[wheel_end_minute.getCurrentItem()];
					text_time_end.setText(hour + ":" + minute);
					mPopupWindow_end_24.dismiss();
				}
			});
			mPopupWindow_end_24.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		} else {
			mPopupWindow_end_24.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		}
		String time = text_time_end.getText().toString();
		if (time != null) {
			int index = time.indexOf(":");
			String hourStr = time.substring(0, index);
			String minuteStr = time.substring(index + 1, time.length());
			WheelHelper.setWheelCurrentItem(hourStr, array_end_hour, wheel_end_hour);
			WheelHelper.setWheelCurrentItem(minuteStr, array_end_minute, wheel_end_minute);
		}
	}
	
	/**
	 * 12-hour end picker over array_end_hour_12, which starts at 01:00 am and ends with 12:00 am
	 * as item 23, the end of the day.
	 */
	private void showEndPicker_12() {
		if (mPopupWindow_end_12 == null) {
			View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_wheel_one, null);
			mPopupWindow_end_12 = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow_end_12.setTouchable(true);
			mPopupWindow_end_12.setOutsideTouchable(true);
			mPopupWindow_end_12.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			wheel_end_hour_12 = (WheelView) popupView.findViewById(R.id.wheel_wheel);
			adapter_end_hour_12 = new ArrayWheelAdapter<String>(getActivity(), array_end_hour_12);
			wheel_end_hour_12.setViewAdapter(adapter_end_hour_12);
			Button button_commit = (Button) popupView.findViewById(R.id.button_one_wheel_commit);
			button_commit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String hour = array_end_hour_12[wheel_end_hour_12.getCurrentItem()];
					// Indices 0..10 are 01..11 am and get the am replacement. From index 11 (12:00
					// pm) on, only the pm string is replaced, so the last item keeps its original
					// am suffix and reaches the check below unchanged.
					if (wheel_end_hour_12.getCurrentItem() < 11) {
						hour = hour.replace(getString(R.string.am), " " + getString(R.string.am2));
					} else {
						hour = hour.replace(getString(R.string.pm), " " + getString(R.string.pm2));
					}
					// The result is stored as "11:59pm", the form that getReminderAccordingUI maps
					// to hour 24.
					if (hour.equals("12:00am")) hour = "11:59pm";
					text_time_end.setText(hour);
					mPopupWindow_end_12.dismiss();
				}
			});
			mPopupWindow_end_12.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		} else {
			mPopupWindow_end_12.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		}
		String time = text_time_end.getText().toString();
		if (time != null) {
			String endTime = text_time_end.getText().toString();
			// "11:59pm" is not an item of array_end_hour_12, so it is placed on the last item by
			// index instead of by text match.
			if (endTime.equals("11:59pm")) {
				wheel_end_hour_12.setCurrentItem(array_end_hour_12.length - 1);
			} else {
				WheelHelper.setWheelCurrentItem(endTime, array_end_hour_12, wheel_end_hour_12);
			}
		}
	}
	
	/**
	 * Interval picker over array_interval, "0 mins" to "60 mins". The item text is copied as is,
	 * so it already has the suffix that getReminderAccordingUI strips.
	 */
	private void showIntervalPicker() {
		if (mPopupWindow_interval == null) {
			View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_wheel_one, null);
			mPopupWindow_interval = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow_interval.setTouchable(true);
			mPopupWindow_interval.setOutsideTouchable(true);
			mPopupWindow_interval.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			wheel_interval = (WheelView) popupView.findViewById(R.id.wheel_wheel);
			adapter_interval = new ArrayWheelAdapter<String>(getActivity(), array_interval);
			wheel_interval.setViewAdapter(adapter_interval);
			
			Button button_commit = (Button) popupView.findViewById(R.id.button_one_wheel_commit);
			button_commit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String interval = array_interval[wheel_interval.getCurrentItem()];
					text_interval.setText(interval);
					mPopupWindow_interval.dismiss();
				}
			});
			mPopupWindow_interval.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		} else {
			mPopupWindow_interval.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		}
		String interval = text_interval.getText().toString();
		if (interval != null) {
			WheelHelper.setWheelCurrentItem(interval, array_interval, wheel_interval);
		}
	}
	
	/**
	 * Enables editing: the three fields get the shared click listener back, and the day toggles
	 * accept taps.
	 */
	private void reminderSwitchOnState() {
		view_week_button.setVisibility(View.VISIBLE);
		view_week_button_fake.setVisibility(View.GONE);
		text_time_begin.setOnClickListener(myOnClickListener);
		text_time_end.setOnClickListener(myOnClickListener);
		text_interval.setOnClickListener(myOnClickListener);
		button_mon.setClickable(true);
		button_tue.setClickable(true);
		button_wed.setClickable(true);
		button_thu.setClickable(true);
		button_fri.setClickable(true);
		button_sat.setClickable(true);
		button_sun.setClickable(true);
	}
	
	/**
	 * Disables editing by removing the field listeners and making the day toggles unclickable.
	 * Their checked states are kept and still saved.
	 */
	private void reminderSwitchOffState() {
		view_week_button.setVisibility(View.GONE);
		view_week_button_fake.setVisibility(View.VISIBLE);
		text_time_begin.setOnClickListener(null);
		text_time_end.setOnClickListener(null);
		text_interval.setOnClickListener(null);
		button_mon.setClickable(false);
		button_tue.setClickable(false);
		button_wed.setClickable(false);
		button_thu.setClickable(false);
		button_fri.setClickable(false);
		button_sat.setClickable(false);
		button_sun.setClickable(false);
	}
	
	/**
	 * Fills the form from the stored row, or with defaults when none exists. It then applies the
	 * on or off editing state to match the switch.
	 */
	private void initReminder() {
		Reminder reminder = DatabaseProvider.queryReminder(getActivity(), profileID);
		if (reminder != null) {
			int state = reminder.getState();
			int beginHour = reminder.getBegin_hour();
			int endHour = reminder.getEnd_hour();
			int interval = reminder.getInterval();
			int monday = reminder.getMonday();
			int tuesday = reminder.getTuesday();
			int wednesday = reminder.getWednesday();
			int thursday = reminder.getThursday();
			int friday = reminder.getFriday();
			int saturday = reminder.getSaturday();
			int sunday = reminder.getSunday();
			// setChecked fires myOnCheckListener, which was registered in initUI, only when the
			// state actually changes.
			if (state == 0) {
				button_switch.setChecked(true);
			} else {
				button_switch.setChecked(false);
			}
			if (timeDisplay == 11) {
				text_time_begin.setText(Global.df_int_2.format(beginHour) + ":" + "00");
			} else {
                  // Hours 0..23 map to 12-hour text: 15 gives "03:00" plus pm2, 12 gives "12:00"
                  // plus pm2, and 0 gives "12:00" plus am2.
                  if (beginHour > 12) {
                      text_time_begin.setText((Global.df_int_2.format(beginHour - 12) + ":00" + " " + getString(R.string.pm2)));
                  } else if (beginHour == 12) {
                      text_time_begin.setText((Global.df_int_2.format(12) + ":00" + " " + getString(R.string.pm2)));
                  } else if (beginHour == 0) {
                      text_time_begin.setText((Global.df_int_2.format(12) + ":00" + " " + getString(R.string.am2)));
                  } else if (beginHour > 0 && beginHour < 12) {
                      text_time_begin.setText((Global.df_int_2.format(beginHour) + ":00" + " " + getString(R.string.am2)));
                   }
			}
			
			
	       if (timeDisplay == 11) {
				text_time_end.setText(Global.df_int_2.format(endHour) + ":" + "00");
			} else {
				System.out.println("init end hour:" + endHour);
                     // Hour 24 shows as "11:59pm" and 13..23 subtract 12, so 20 shows as "08:00"
                     // plus pm2.
                     if (endHour > 12 && endHour < 24) {
                        text_time_end.setText((Global.df_int_2.format(endHour - 12) + ":00" + " " + getString(R.string.pm2)));
                     } else if (endHour == 12) {
                        text_time_end.setText((Global.df_int_2.format(12) + ":00" + " " + getString(R.string.pm2)));
                    } else if (endHour == 24)  {
                        text_time_end.setText("11:59pm");
                    } else if (endHour > 0 && endHour < 12) {
                        text_time_end.setText((Global.df_int_2.format(endHour) + ":00" + " " + getString(R.string.am2)));
                     } 
			}
			// Rebuilds the interval text with the same " " plus mins suffix that initArray uses,
			// so the picker can find it again.
			text_interval.setText(interval + " " + getString(R.string.mins));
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
		} else {
			button_switch.setChecked(false);
			button_mon.setChecked(false);
			button_tue.setChecked(false);
			button_wed.setChecked(false);
			button_thu.setChecked(false);
			button_fri.setChecked(false);
			button_sat.setChecked(false);
			button_sun.setChecked(false);
			text_interval.setText(array_interval[0]);
			int beginHour = 8;
			int endHour = 20;
			if (timeDisplay == 11) {
				text_time_begin.setText(Global.df_int_2.format(beginHour) + ":" + "00");
			} else {
                      if (beginHour > 12) {
                           text_time_begin.setText(Global.df_int_2.format(beginHour - 12) + ":00" + " " + getString(R.string.pm2));
                      } else if (beginHour == 12) {
                           text_time_begin.setText(Global.df_int_2.format(12) + ":00" + " " + getString(R.string.pm2));
                      } else if (beginHour == 0) {
                           text_time_begin.setText(Global.df_int_2.format(12) + ":00" + " " + getString(R.string.am2));
                      } else if (beginHour > 0 && beginHour < 12) {
                           text_time_begin.setText(Global.df_int_2.format(beginHour) + ":00" + " " + getString(R.string.am2));
                       }
			}
			if (timeDisplay == 11) {
				text_time_end.setText(Global.df_int_2.format(endHour) + ":" + "00");
			} else {
                     if (endHour > 12 && endHour < 24) {
                          text_time_end.setText((Global.df_int_2.format(8) + ":00" + " " + getString(R.string.pm2)));
                     } else if (endHour == 12) {
                          text_time_end.setText((Global.df_int_2.format(12) + ":00" + " " + getString(R.string.pm2)));
                     } else if (endHour == 24)  {
                          text_time_end.setText(("11:59 PM"));
                     } else if (endHour > 0 && endHour < 12) {
                          text_time_end.setText((Global.df_int_2.format(endHour) + ":00" + " " + getString(R.string.am2)));
                      }
			}
		}
		// Called explicitly because setChecked(false) on an already unchecked switch does not fire
		// the listener. Without it, the field listeners set in initUI would stay active while the
		// switch shows off.
		if (button_switch.isChecked()) {
			reminderSwitchOnState();
		} else {
			reminderSwitchOffState();
		}
	}
	
	/**
	 * Builds every wheel item list. It needs getString, so it must run once the fragment is
	 * attached, as it does from onCreateView.
	 */
	private void initArray() {
		array_begin_hour = new String[24];
		for (int i = 0; i < 24; i++) {
			array_begin_hour[i] = Global.df_int_2.format(i);
		}
		// End hours are shifted by one, "01".."24", so index i holds hour i+1.
		array_end_hour = new String[24];
		for (int i = 1; i < 25; i++) {
			array_end_hour[i - 1] = Global.df_int_2.format(i);
		}
		array_begin_minute = new String[1];
		array_begin_minute[0] = "00";
		array_end_minute = new String[1];
		array_end_minute[0] = "00";
		// 61 entries, so index i is i minutes, from 0 to 60.
		array_interval = new String[61];
		for (int i = 0; i < 61; i++) {
			array_interval[i] = String.valueOf(i) + " " + getString(R.string.mins);
		}
		
		String am = getString(R.string.am);
		String pm = getString(R.string.pm);
		array_begin_hour_12 = new String[]{
				"12:00" + am, "01:00" + am, "02:00" + am, "03:00" + am,
				"04:00" + am, "05:00" + am, "06:00" + am, "07:00" + am, "08:00" + am, "09:00" + am,
				"10:00" + am, "11:00" + am,"12:00" + pm, "01:00" + pm, "02:00" + pm, "03:00" + pm,
				"04:00" + pm, "05:00" + pm, "06:00" + pm, "07:00" + pm, "08:00" + pm, "09:00" + pm,
				"10:00" + pm, "11:00" + pm
		};
		array_end_hour_12 = new String[]{
				"01:00" + am, "02:00" + am, "03:00" + am,
				"04:00" + am, "05:00" + am, "06:00" + am, "07:00" + am, "08:00" + am, "09:00" + am,
				"10:00" + am, "11:00" + am,"12:00" + pm, "01:00" + pm, "02:00" + pm, "03:00" + pm,
				"04:00" + pm, "05:00" + pm, "06:00" + pm, "07:00" + pm, "08:00" + pm, "09:00" + pm,
				"10:00" + pm, "11:00" + pm, "12:00" + am
		};
	}
	
	/**
	 * Maps a 24-hour value to a marker: 12..23 give pm2, everything else gives am2.
	 */
	private String am_or_pm(String hourStr) {
		int h = Integer.parseInt(hourStr);
		String amString;
		if (h >= 12 && h < 24) {
			amString = getString(R.string.pm2);
		} else {
			amString = getString(R.string.am2);
		}
		return amString;
	}
	
	/**
	 * Looks up the views and wires the listeners. It runs initArray first so the arrays exist
	 * before any picker or initReminder uses them.
	 */
	private void initUI(View view) {
		initArray();
		ImageView button_back = (ImageView) view.findViewById(R.id.button_back);
		button_back.setOnClickListener(myOnClickListener);
		Button button_save = (Button) view.findViewById(R.id.button_save);
		button_save.setOnClickListener(myOnClickListener);
		button_switch = (ToggleButton) view.findViewById(R.id.button_reminder_switch);
		button_switch.setOnCheckedChangeListener(myOnCheckListener);
		view_week_button = view.findViewById(R.id.layout_week_button);
		view_week_button_fake = view.findViewById(R.id.layout_week_button_fake);
		text_time_begin = (TextView) view.findViewById(R.id.text_time_begin);
		text_time_begin.setOnClickListener(myOnClickListener);
		text_interval = (TextView) view.findViewById(R.id.text_interval);
		text_interval.setOnClickListener(myOnClickListener);
		text_time_end = (TextView) view.findViewById(R.id.text_time_end);
		text_time_end.setOnClickListener(myOnClickListener);
		button_mon = (ToggleButton) view.findViewById(R.id.button_mon);
		button_tue = (ToggleButton) view.findViewById(R.id.button_tue);
		button_wed = (ToggleButton) view.findViewById(R.id.button_wed);
		button_thu = (ToggleButton) view.findViewById(R.id.button_thu);
		button_fri = (ToggleButton) view.findViewById(R.id.button_fri);
		button_sat = (ToggleButton) view.findViewById(R.id.button_sat);
		button_sun = (ToggleButton) view.findViewById(R.id.button_sun);
	}
	
	/**
	 * A single listener for the back and save buttons and the three fields. It is a field
	 * initializer, so it already exists when initUI assigns it.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_back:
				actionBack();
				break;
			case R.id.button_save:
				boolean isSaveSuccess = actionSave();
				if (isSaveSuccess) {
					Toast.makeText(getActivity(), getString(R.string.Save_successed), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), getString(R.string.Reminder_save_fail), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.text_time_begin:
				// timeDisplay 11 picks the two-wheel 24-hour pickers; any other value picks the
				// one-wheel 12-hour pickers.
				if (timeDisplay == 11) {
					showBeginPicker_24();
				} else {
					showBeginPicker_12();
				}
				break;
			case R.id.text_time_end:
				if (timeDisplay == 11) {
					showEndPicker_24();
				} else {
					showEndPicker_12();
				}
				break;
			case R.id.text_interval:
				showIntervalPicker();
				break;
			}
		}
	};
	
	/**
	 * Keeps the editable state in step with the switch whenever the user or setChecked changes it.
	 */
	private CompoundButton.OnCheckedChangeListener myOnCheckListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				reminderSwitchOnState();
			} else {
				reminderSwitchOffState();
			}
		}
	};
	
}
