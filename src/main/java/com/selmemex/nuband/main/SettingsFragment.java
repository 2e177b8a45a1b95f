/*
 * Builds the settings screen: it inflates the layout, applies a custom font, restores the metric
 * or imperial choice from the "NUBAND" preferences and shows whether a device is bound. The two
 * radio buttons share one listener. It clears the other button, stores the choice under
 * "KEY_MEASURE" (0 metric, 1 imperial) and reports it to the host activity through the callback
 * taken in onAttach. The static actionBack lets other screens close themselves and bring this one
 * back under the tag "FRAGMENT_SETTINGS".
 */
package com.selmemex.nuband.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.selmemex.nuband.helper.BindHelper;
import com.selmemex.nuband.helper.FragmentHelper;
import com.selmemex.nuband_everlast.R;

public class SettingsFragment extends Fragment {
	
	private RadioButton radio_metric;
	private RadioButton radio_imperial;
	private ToggleButton button_switch_bluetooth;
	private ImageView image_state_bind;
	
	
	private SharedPreferences mPrefs = null;

	// Container Activity must implement this interface
	public interface OnMeasurChangeListener {
		public void onSelectMetric();
		public void onSelectImperial();
		public void onBluetoothConnect();
		public void onBluetoothDisconnect();
	}

	/**
	 * Set in onAttach, so the radio listener depends on the fragment being attached before any
	 * button is checked.
	 */
	private OnMeasurChangeListener mCallback;

	/**
	 * The listener acts only when a button becomes checked. Clearing the other button fires it
	 * again with false, which is ignored, so there is no loop. Example: tapping imperial clears
	 * metric (ignored), saves 1 and calls onSelectImperial.
	 */
	private CompoundButton.OnCheckedChangeListener myOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.button_measure_metric:
				if (isChecked) {
					// reset imperial button
					radio_imperial.setChecked(false);
					saveMeasure();
					mCallback.onSelectMetric();
				}
				break;
			case R.id.button_measure_imperial:
				if (isChecked) {
					// reset metric button
					radio_metric.setChecked(false);
					// The metric button must be cleared before saving, because saveMeasure tests
					// metric first and would otherwise store 0.
					saveMeasure();
					mCallback.onSelectImperial();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);

		// initUI must run first, since the later steps use the fields it assigns. The setChecked
		// call in initMeasure fires the listener, so each view creation rewrites the stored value
		// and calls the host callback once.
		initUI(view);
		
		initMeasure();
		
		initBindState();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// A host activity that does not implement the interface fails here with a clearer
			// message, rather than later in the listener.
			mCallback = (OnMeasurChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnMeasurChangeListener");
		}

	}
	
	// Remove the given fragment and return to the settings page
	public static void actionBack(Activity activity, Fragment fragment_remove){
		// A settings fragment left hidden under its tag is shown again; otherwise a new one is
		// added under that tag.
		FragmentManager fMgr = activity.getFragmentManager();
		FragmentHelper.removeFragment(fMgr, fragment_remove);
		
		// Display SettingsFragment
		Fragment fragment_settings = fMgr.findFragmentByTag("FRAGMENT_SETTINGS");
		if (fragment_settings != null) {
			FragmentHelper.showFragment(fMgr, fragment_settings);
		} else {
			fragment_settings = new SettingsFragment();
			FragmentHelper.addFragment(fMgr, fragment_settings, "FRAGMENT_SETTINGS");
		}
	}
	
	/**
	 * If neither button is checked, nothing is written, but the commit still runs.
	 */
	private void saveMeasure(){
		// Loaded on first use. A private file shared with initMeasure.
		if (mPrefs == null) {
			mPrefs = getActivity().getSharedPreferences("NUBAND", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = mPrefs.edit();
		if (radio_metric.isChecked()) {
			editor.putInt("KEY_MEASURE", 0);
			Log.i(getTag(), "save measure TYPE_MEASURE_METRIC");
		} else if (radio_imperial.isChecked()) {
			editor.putInt("KEY_MEASURE", 1);
			Log.i(getTag(), "save measure TYPE_MEASURE_IMPERIAL");
		}
		// commit writes synchronously; its boolean result is not checked.
		editor.commit();	
	}
	
	public void deviceDisconnectState(){
		if (button_switch_bluetooth != null) {
			button_switch_bluetooth.setChecked(false);
		}	
	}
	
	/**
	 * Commit clears the saved device address, switches the icon to unbound and shows a toast.
	 * Cancel closes the dialog without changing anything.
	 */
	private void showUnboundDialog(final Context context){
		new AlertDialog.Builder(context).setTitle(R.string.Notice)
						 .setMessage(getString(R.string.notice_unbound))
						 .setPositiveButton(R.string.Commit, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								BindHelper.saveLastSyncDeviceAddress(getActivity(), null);
								image_state_bind.setImageResource(R.drawable.image_state_unbind);
								Toast.makeText(context, context.getString(R.string.Unbound_succeeded), Toast.LENGTH_SHORT).show();
							}
						 })
						 .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
				 })
				 .show();
	}
	
	/**
	 * A missing key reads as 0 (metric). Any value other than 0 or 1, for example 5, logs a
	 * warning and falls back to metric.
	 */
	private void initMeasure(){
		if (mPrefs == null) {
			mPrefs = getActivity().getSharedPreferences("NUBAND", Context.MODE_PRIVATE);
		}
		int measure = mPrefs.getInt("KEY_MEASURE", 0);
		if (measure == 0) {
			radio_metric.setChecked(true);
		}else if (measure == 1) {
			radio_imperial.setChecked(true);
		}else{
			Log.w("initMeasure", "init measure type is wrong");
			radio_metric.setChecked(true);
		}
	}
	
	/**
	 * A null saved address means no device is bound. The image null checks allow a call before
	 * onCreateView has assigned the view.
	 */
	public void initBindState(){
		String last_address = BindHelper.getLastSyncDeviceAddress(getActivity());
		if (last_address == null) {
			if (image_state_bind != null) {
				image_state_bind.setImageResource(R.drawable.image_state_unbind);
			}
		}else{
			if (image_state_bind != null) {
				image_state_bind.setImageResource(R.drawable.image_state_binded);
			}
		}
	}
	
	private void initUI(View view){
		// The font is loaded from assets each time the view is created and is applied to the
		// labels and both radio buttons.
		Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font2.otf");
		
		TextView text_title = (TextView)view.findViewById(R.id.text_title);
		text_title.setTypeface(face);
		
		TextView text_profile = (TextView)view.findViewById(R.id.text_profile);
		text_profile.setTypeface(face);
		
		TextView text_goal = (TextView)view.findViewById(R.id.text_goal);
		text_goal.setTypeface(face);
		
		TextView text_reminder = (TextView)view.findViewById(R.id.text_reminder);
		text_reminder.setTypeface(face);
				
		TextView text_alarm = (TextView)view.findViewById(R.id.text_alarm);
		text_alarm.setTypeface(face);
		
		TextView text_usetip = (TextView)view.findViewById(R.id.text_usetip);
		text_usetip.setTypeface(face);
				
		TextView text_about_us = (TextView)view.findViewById(R.id.text_about_us);
		text_about_us.setTypeface(face);
		
		TextView text_read_me = (TextView)view.findViewById(R.id.text_read_me);
		text_read_me.setTypeface(face);

		radio_metric = (RadioButton)view.findViewById(R.id.button_measure_metric);
		radio_metric.setOnCheckedChangeListener(myOnCheckedChangeListener);
		radio_metric.setTypeface(face);
		
		radio_imperial = (RadioButton)view.findViewById(R.id.button_measure_imperial);
		radio_imperial.setOnCheckedChangeListener(myOnCheckedChangeListener);
		radio_imperial.setTypeface(face);
		// Only this field and the two radios are kept, and the bind icon gets no typeface.
		image_state_bind = (ImageView) view.findViewById(R.id.image_state_bind);
	}
}
