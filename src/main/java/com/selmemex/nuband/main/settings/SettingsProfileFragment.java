/*
 * Shows and edits the user's profile (gender, height, weight, age) together with the app language
 * and the 12/24-hour clock setting. onCreateView wires the views and then runs initButtonState,
 * initMeasure, initTimeDisplay and initProfile in that order, because the unit choice from
 * initMeasure decides how initProfile formats the stored values. On save, imperial input is
 * converted to cm and kg, checked against fixed limits and written to profile row 1 through
 * DatabaseProvider. Language and clock changes are stored as soon as they are picked and reported
 * to the host activity through OnProfileUpdateListener.
 */
package com.selmemex.nuband.main.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selmemex.nuband.been.Profile;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.global.Global;
import com.selmemex.nuband.helper.CalculateHelper;
import com.selmemex.nuband.helper.FragmentHelper;
import com.selmemex.nuband.helper.KeyBoardHelper;
import com.selmemex.nuband.helper.MySharePreference;
import com.selmemex.nuband.helper.UnitHelper;
import com.selmemex.nuband.helper.WheelHelper;
import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband.main.SettingsFragment;
import com.selmemex.nuband.unti.ChangeFont;
import com.selmemex.nuband_everlast.R;

import java.util.Locale;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SettingsProfileFragment extends Fragment{


	private RadioButton radio_man,radio_woman;
	private EditText edit_height,edit_weight,edit_age;
	private TextView text_label_height,text_label_weight;
	private ImageView button_back;
	private Button button_select_language;
	
	
	/**
	 * Created lazily by saveLanguage on first use and kept for later calls; it reads the "NUBAND"
	 * preferences file.
	 */
	private SharedPreferences mPrefs = null;
	
	/**
	 * Read from UnitHelper in initMeasure; getProfileAccordingUI converts from feet and pounds
	 * only when this is 1.
	 */
	private int  measure=0;	 //0 means km,kg unit,1 means feet,lbs unit
	/**
	 * Only initTimeDisplay reads this; saveTimeDisplay works out the stored value from the label
	 * text instead.
	 */
	private int timeDisplay = 11; // 11 mean 24h,12 mean 12h

	/**
	 * Filled from string resources in initArray, so the entries are in the current locale; a wheel
	 * position is an index into these arrays.
	 */
	private String[] array_language,array_timeDisplay;
	private MySharePreference mySharePreference = null;

	/**
	 * Taken from MainActivity when the view is created; it hides back, shows skip, and makes a
	 * successful save move on to the goal screen.
	 */
	private boolean isNewStartUp = false;
	private TextView text_timeDisplay;
	private TextView button_skip;
	private WheelView wheel_language,wheel_timeDisplay;
	private ArrayWheelAdapter<String> adapter_language,adapter_timeDisplay;
	/**
	 * Each popup is built on its first show and reused afterwards, so its wheel and adapter are
	 * set up only once.
	 */
	private PopupWindow mPopupWindow_language,mPopupWindow_timeDisplay;

	
	/**
	 * The host activity must implement this; onAttach casts the activity to it.
	 */
	public interface OnProfileUpdateListener{
		public void onLanguageUpdate();
		public void onTimeDisplayUpdate();
		public void onNewStartUpSkip();
	}
	private OnProfileUpdateListener mCallback;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		
		View view  = inflater.inflate(R.layout.fragment_settings_profile,container, false);
		ChangeFont.applyFont(getActivity(), view.findViewById(R.id.relativeLayout),
				"fonts/" + "font.otf");
		mySharePreference = new MySharePreference(getActivity());
		initUI(view);
		// Must be set before initButtonState, which chooses which buttons to show from it.
		isNewStartUp = MainActivity.getIsNewStartup();
		initButtonState();
		// Runs before initProfile because initProfile formats height and weight according to the
		// measure set here.
		initMeasure();
		initTimeDisplay();
		initProfile();		
		return view;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails here at attach time, not at the
			// first callback.
			mCallback = (OnProfileUpdateListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnGoalUpdateListener");
		}
	}
	
	/**
	 * One listener serves the buttons of the main layout and the rows of the time dialog, so it
	 * branches on the id of the clicked view.
	 */
	private OnClickListener myOnClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_back:
				KeyBoardHelper.hideKeyboard(getActivity());
				actionBack();
				break;
			case R.id.button_save:
				KeyBoardHelper.hideKeyboard(getActivity());				
				boolean isSave = actionSaveProfile();
				if (isSave) {
					// During first-run setup a successful save replaces this screen with the goal
					// settings fragment; otherwise the user stays here.
					if(isNewStartUp){																												
						FragmentManager fMgr = getActivity().getFragmentManager();
						FragmentHelper.removeFragment(fMgr, SettingsProfileFragment.this);
						FragmentHelper.addFragment(fMgr,new SettingsGoalFragment(),"FRAGMENT_SETTINGS_GOAL");
						Toast.makeText(getActivity(), getString(R.string.Save_successed),Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(getActivity(), getString(R.string.Save_successed),Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.button_skip:
				KeyBoardHelper.hideKeyboard(getActivity());
				// Skip leaves without saving anything and then lets the host handle the rest of
				// first-run setup.
				FragmentHelper.removeFragment(getFragmentManager(), SettingsProfileFragment.this);
				mCallback.onNewStartUpSkip();
				break;
			case R.id.button_select_language:
				KeyBoardHelper.hideKeyboard(getActivity());
				showLanguagePicker();
				break;
			case R.id.button_select_time_display:
				KeyBoardHelper.hideKeyboard(getActivity());
				showTimeDialog();
				break;
			case R.id.tv_24: 
				// These rows exist only in the time dialog, and showTimeDialog creates
				// selectTimeDialog before it wires them, so the dialog is never null here.
				selectTimeDialog.dismiss();
				text_timeDisplay.setText(getString(R.string.hour_display_24));
				// saveTimeDisplay reads the label, so the label has to be set before it runs.
				saveTimeDisplay();
				mCallback.onTimeDisplayUpdate();
			break;
			case R.id.tv_12:
				selectTimeDialog.dismiss();
				text_timeDisplay.setText(getString(R.string.hour_display_12));
				saveTimeDisplay();
				mCallback.onTimeDisplayUpdate();
			break;
			case R.id.tv_cancel:
				selectTimeDialog.dismiss();
				break;
				
			default:
				break;
			}
		}
	};
		
	/**
	 * Validates in metric units after conversion and shows at most one message: height is checked
	 * first, then weight, then age. For example, height 310 cm with age 250 shows only the height
	 * message, returns false and writes nothing.
	 */
	private boolean actionSaveProfile(){
		
		Profile profileSave = getProfileAccordingUI(measure);
		Log.i("asfjasopfasas", "保存actionSaveProfile();  = "+profileSave.toString());
		int age = profileSave.getAge();

		double height_cm = profileSave.getHeight();
		double weight_kg = profileSave.getWeight();
		boolean isSaved; 
		if (height_cm<=300 && weight_kg<=500 && age<=200) {
			// The profile is kept as the single row with id 1, so it is inserted when missing and
			// updated otherwise.
			Profile temp = DatabaseProvider.queryProfile(getActivity(), 1);		
			if (temp == null) {
				DatabaseProvider.insertProfile(getActivity(), profileSave);
			}else {
				DatabaseProvider.updateProfile(getActivity(), 1, profileSave);
			}
			
			isSaved= true;
		}else {
			if (height_cm>300) {
				Toast.makeText(getActivity(),getString(R.string.please_set_your_height_below_300cm), Toast.LENGTH_SHORT).show();
			}else if(weight_kg>500){
				Toast.makeText(getActivity(), getString(R.string.please_set_your_weight_below_500kg), Toast.LENGTH_SHORT).show();
			}else if (age>200) {
				Toast.makeText(getActivity(), getString(R.string.please_set_your_age_below_200), Toast.LENGTH_SHORT).show();
			}			
			isSaved= false;
		}
		return isSaved;
	
	}
	
	private void actionBack(){
		SettingsFragment.actionBack(getActivity(),this);
	}
	/**
	 * Maps the label text to 11 when it equals the localized 24-hour string and to 12 otherwise,
	 * so the label must hold one of the strings from array_timeDisplay.
	 */
	private void saveTimeDisplay(){
		String timeDisplay = text_timeDisplay.getText().toString();
		if (timeDisplay!=null) {
			if(timeDisplay.equals(getString(R.string.hour_display_24))){
				UnitHelper.saveTimeDisplay(getActivity(), 11);
			}else{
				UnitHelper.saveTimeDisplay(getActivity(), 12);
			}
		}else{
			UnitHelper.saveTimeDisplay(getActivity(), 11);
		}

	}
	
	/**
	 * Builds the language popup on the first call and reuses it later, then moves the wheel to the
	 * saved language.
	 */
	private void showLanguagePicker(){
		if (mPopupWindow_language==null) {
			View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_wheel_one, null);
			mPopupWindow_language = new PopupWindow(popupView,
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT,
					true);
			//点击外部关闭窗口
			mPopupWindow_language.setTouchable(true);
			mPopupWindow_language.setOutsideTouchable(true);
			// A background drawable is set so that the outside-touch dismissal enabled above takes
			// effect.
			mPopupWindow_language.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
			wheel_language = (WheelView)popupView.findViewById(R.id.wheel_wheel);
			adapter_language = new ArrayWheelAdapter<String>(getActivity(), array_language);
			wheel_language.setViewAdapter(adapter_language);
			Button button_commit = (Button)popupView.findViewById(R.id.button_one_wheel_commit);
			button_commit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// The wheel position indexes array_language, whose order comes from initArray.
					String language = array_language[wheel_language.getCurrentItem()];
					 mySharePreference.saveLanguage(language);
					 Resources resources = getResources();
					 Configuration config = resources.getConfiguration();
					 DisplayMetrics dm = resources.getDisplayMetrics();					 
					 // The choice is compared with the localized language names, and anything not
					 // matched, including English, falls back to Locale.ENGLISH.
					 if (language.equals(getString(R.string.Deutsch))) {
						config.locale = Locale.GERMAN;
					}else if (language.equals(getString(R.string.Français))) {
						config.locale = Locale.FRANCE;
					}else if (language.equals(getString(R.string.Spanish))) {
						config.locale = new Locale("es");
					}else{
						config.locale = Locale.ENGLISH;
					}					 
					Log.i("asfjasopfasas", "保存前再get出来  = "+config.locale.getLanguage());
					// Applies the new locale to these resources, so later getString calls return
					// text in the chosen language.
					resources.updateConfiguration(config, dm);
					Log.i("asfjasopfasas", "保存前再get出来2  = "+config.locale.getLanguage());
					// The language is stored twice: through MySharePreference above and under
					// KEY_SELECT_LANGUAGE in the NUBAND preferences.
					saveLanguage(language);
					Log.i("asfjasopfasas", "保存saveLanguage(language);  = "+language);
					// Saves the profile again so its language field, which getProfileAccordingUI
					// reads from MySharePreference, picks up the new choice. The result is
					// ignored, so if a field is out of range the profile is not written, but the
					// language still changes.
					actionSaveProfile();
					String currentAppLanguage = getActivity().getResources().getConfiguration().locale.getLanguage();
					Log.i("asfjasopfasas", "保存后再get出来 = "+currentAppLanguage);
					mCallback.onLanguageUpdate();
					
					mPopupWindow_language.dismiss();
					
				}
			});
			mPopupWindow_language.showAtLocation((View) getActivity().
					findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		}else{
			mPopupWindow_language.showAtLocation((View) getActivity().
					findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		}
		// When no language is saved, the wheel stays where it was.
		String language = mySharePreference.getLanguage();
		if (!TextUtils.isEmpty(language)) {
			WheelHelper.setWheelCurrentItem(language, array_language, wheel_language);
		}
	}
	
		
	private void saveLanguage(String language){
		 
		 if (mPrefs == null) {
			mPrefs = getActivity().getSharedPreferences("NUBAND", Context.MODE_PRIVATE);
		}	
		 Editor editor = mPrefs.edit();
		 editor.putString("KEY_SELECT_LANGUAGE", language);
		 editor.commit();
	}

	/**
	 * A wheel-based picker for the clock format that follows the same build-once pattern as the
	 * language popup; the chosen label is saved and reported to the host.
	 */
	private void showTimeDisplayPicker(){
if (mPopupWindow_timeDisplay==null) {
			
			View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_wheel_one, null);
			mPopupWindow_timeDisplay = new PopupWindow(popupView,
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT,
					true);
			//点击外部关闭窗口
			mPopupWindow_timeDisplay.setTouchable(true);
			mPopupWindow_timeDisplay.setOutsideTouchable(true);
			mPopupWindow_timeDisplay.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
			wheel_timeDisplay = (WheelView)popupView.findViewById(R.id.wheel_wheel);
			adapter_timeDisplay = new ArrayWheelAdapter<String>(getActivity(), array_timeDisplay);
			wheel_timeDisplay.setViewAdapter(adapter_timeDisplay);
			Button button_commit = (Button)popupView.findViewById(R.id.button_one_wheel_commit);
			button_commit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sets the label before saveTimeDisplay, which derives the stored value from
					// that label.
					int currentItem = wheel_timeDisplay.getCurrentItem();
					String timeDisplay = array_timeDisplay[currentItem];
					text_timeDisplay.setText(timeDisplay);
					saveTimeDisplay();
					mCallback.onTimeDisplayUpdate();
					mPopupWindow_timeDisplay.dismiss();
					
				}
			});
			mPopupWindow_timeDisplay.showAtLocation((View) getActivity().
					findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		}else{
			mPopupWindow_timeDisplay.showAtLocation((View) getActivity().
					findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		}
		String timeDisplay = text_timeDisplay.getText().toString();
		if (timeDisplay!=null){
			WheelHelper.setWheelCurrentItem(timeDisplay, array_timeDisplay, wheel_timeDisplay);
		}
	}
	
	/**
	 * Gender stays unset when neither radio button is checked. A field holding only the decimal
	 * point is left unset like an empty one. Other fields are parsed directly, so the numeric
	 * input types set in initMeasure keep other characters out.
	 */
	private Profile getProfileAccordingUI(int measure) {

		// Any field left unset keeps the value that Profile itself starts with.
		Profile profile = new Profile();
		
		if (radio_man.isChecked()) {
			profile.setGender(0);
		}else if(radio_woman.isChecked()){
			profile.setGender(1);
		}
		
		String heightStr = edit_height.getText().toString();
		if (heightStr!=null && !heightStr.equals("") && !heightStr.equals(".")) {
			double height = Double.parseDouble(heightStr);
			// With measure 1 the input is in feet and pounds and is converted, so height and
			// weight are always stored in cm and kg.
			if (measure == 1) {
				double height_cm =CalculateHelper.feetToCm(height);
				profile.setHeight(height_cm);
			}else {
				profile.setHeight(height);
			}
		}
		
		String weightStr = edit_weight.getText().toString();
		if (weightStr != null && !weightStr.equals("") && !weightStr.equals(".")) {
			double weight = Double.parseDouble(weightStr);
			if (measure == 1) {
				double weight_kg = CalculateHelper.LbsToKg(weight);
				profile.setWeight(weight_kg);
			}else {
				profile.setWeight(weight);
			}
		}
		
		String ageStr = edit_age.getText().toString();
		if (ageStr != null && !ageStr.equals("")) {
			int age = Integer.parseInt(ageStr);
			profile.setAge(age);
		}
		
		// The profile row carries whichever language is currently saved in MySharePreference.
		String language = mySharePreference.getLanguage();
		profile.setLanguage(language);
		// The name and the begin and end times are fixed values written on every save.
		profile.setName("Nuband");
		profile.setDatetimeBegin("00:00");
		profile.setDatetimeEnd("00:00");
		
		return profile;
	}
	
	/**
	 * Loads row 1 and converts its metric values into the current display unit. A height, weight
	 * or age of 0 is shown as an empty field with a unit hint, and any gender other than 0 checks
	 * the woman button. With no row, the man button is checked and all fields are left empty.
	 */
	private void initProfile(){

		Profile profile = DatabaseProvider.queryProfile(getActivity(), 1);
		if (profile != null) {
			int gender = profile.getGender();
			if (gender == 0) {
				radio_man.setChecked(true);
			}else {
				radio_woman.setChecked(true);
			}
			double height = profile.getHeight();
			
			if (height != 0) {
				if (measure == 0) {
					edit_height.setText(Global.df_int_1.format(height));
					edit_height.setHint(getString(R.string.default_height_cm));
				}else{
					double height_feet = CalculateHelper.cmToFeet(height);
					
					// Replacing "," with "." turns a locale comma decimal separator into a dot, so
					// Double.parseDouble can read the text back on save; for example "5,90"
					// becomes "5.90".
					edit_height.setText(Global.df_double_2.format(height_feet).replaceAll(",", "."));
					edit_height.setHint(getString(R.string.default_height_feet));
				}
			}
			else{
				edit_height.setText("");
				if (measure==0) {
					edit_height.setHint(getString(R.string.default_height_cm));
				}else {
					edit_height.setHint(getString(R.string.default_height_feet));
				}
			}
			double weight = profile.getWeight();
			
			if (weight!=0) {
				
				if (measure==0) {
					// The same comma-to-dot replacement keeps the metric weight readable by
					// Double.parseDouble.
					edit_weight.setText(Global.df_double_1.format(weight).replaceAll(",", "."));
					edit_weight.setHint(getString(R.string.default_weight_kg));
				}else {
					double weight_lbs = CalculateHelper.kgToLbs(weight);
					edit_weight.setText(Global.df_double_2.format(weight_lbs).replaceAll(",", "."));
					edit_weight.setHint(getString(R.string.default_weight_lbs));
				}
			}else{
				edit_weight.setText("");
				if (measure == 0) {
					edit_weight.setHint(getString(R.string.default_weight_kg));
				} else {
					edit_weight.setHint(getString(R.string.default_weight_lbs));
				}
			}
			
			int age = profile.getAge();
			if (age != 0) {
				edit_age.setText(String.valueOf(age));
			}else {
				edit_age.setText("");
			}
			button_select_language.setText(getString(R.string.Select_Language));
			
		}else {
			radio_man.setChecked(true);
			edit_height.setText("");
			if (measure == 0) {
				edit_height.setHint(getString(R.string.default_height_cm));
			}else{
				edit_height.setHint(getString(R.string.default_height_feet));
			}
			
			edit_weight.setText("");
			if (measure == 0) {
				edit_weight.setHint(getString(R.string.default_weight_kg));
			}else {
				edit_weight.setHint(getString(R.string.default_weight_lbs));
			}
			edit_age.setText("");
			button_select_language.setText(getString(R.string.Select_Language));
		}
		

	}

	/**
	 * In metric mode, height accepts whole numbers only and weight accepts decimals. In imperial
	 * mode both accept decimals, because feet are fractional. Any other unit value leaves the
	 * labels and input types as the layout defines them.
	 */
	private void initMeasure(){
		measure = UnitHelper.getUnit(getActivity());
		
		Log.i(getTag(), "init measure get value:"+measure);
		if (measure == 0) { //主单位是km,kg
			text_label_height.setText(getString(R.string.Height_cm));
			text_label_weight.setText(getString(R.string.Weight_kg));
			edit_height.setInputType(InputType.TYPE_CLASS_NUMBER);
			edit_weight.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
			
		
		}else if (measure == 1) { //主单位是lbs,ft
			text_label_height.setText(getString(R.string.Height_feet));
			text_label_weight.setText(getString(R.string.Weight_pound));
			
			edit_height.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
			edit_weight.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
		}		
	}

	/**
	 * Created on the first showTimeDialog call and reused afterwards.
	 */
	private AlertDialog selectTimeDialog=null;
	 private void showTimeDialog() {
			if (selectTimeDialog == null) {
				selectTimeDialog = new AlertDialog.Builder(getActivity()).create();				
			}
			selectTimeDialog.setCanceledOnTouchOutside(true);			
			selectTimeDialog.show();
			Window window_select = selectTimeDialog.getWindow();
			window_select.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			// The content view is set on every show, so its rows are new views each time, and
			// initselectType rewires their listeners on every call.
			window_select.setContentView(R.layout.dialog_time);
			window_select.setGravity(Gravity.BOTTOM);
			initselectType(window_select);
			
		}
	  /**
	   * Connects the dialog's 12-hour, 24-hour and cancel rows to the shared click listener, which
	   * dismisses the dialog and saves the choice.
	   */
	  public void initselectType(Window window) {
			TextView tv_12 = (TextView) window.findViewById(R.id.tv_12);
			tv_12.setOnClickListener(myOnClickListener);
			TextView tv_24 = (TextView) window.findViewById(R.id.tv_24);
			tv_24.setOnClickListener(myOnClickListener);
			TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
			tv_cancel.setOnClickListener(myOnClickListener);

		}
	/**
	 * Stored value 11 shows the 24-hour label, and any other value shows the 12-hour label.
	 */
	private void initTimeDisplay(){
		timeDisplay = UnitHelper.getTimeDisplay(getActivity());
		if (timeDisplay == 11) {
			text_timeDisplay.setText(getString(R.string.hour_display_24));
		}else{
			text_timeDisplay.setText(getString(R.string.hour_display_12));
		}
	}
	
	/**
	 * During first-run setup, back is hidden and skip is shown; otherwise it is the reverse.
	 */
	private void initButtonState(){
		
		if (isNewStartUp) {
			button_back.setVisibility(View.GONE);
		}else {
			button_back.setVisibility(View.VISIBLE);
		}
		
		if (isNewStartUp) {
			button_skip.setVisibility(View.VISIBLE);
		}else {
			button_skip.setVisibility(View.GONE);
		}
	}

	/**
	 * The order of the entries sets the wheel positions. getString needs the fragment to be
	 * attached, which is the case during onCreateView.
	 */
	private void initArray(){
		array_language = new String[]{getString(R.string.English),getString(R.string.Français),getString(R.string.Deutsch),getString(R.string.Spanish)};
		array_timeDisplay = new String[] {getString(R.string.hour_display_24),getString(R.string.hour_display_12)};
	}
	private void initUI(View view){
		// The arrays are built first so they exist before either picker builds its adapter from
		// them.
		initArray();
		radio_man = (RadioButton)view.findViewById(R.id.radio_man);
		radio_woman = (RadioButton)view.findViewById(R.id.radio_woman);

		edit_height = (EditText)view.findViewById(R.id.edit_height);
		edit_weight = (EditText)view.findViewById(R.id.edit_weight);
		edit_age = (EditText)view.findViewById(R.id.edit_age);
		
		text_label_height = (TextView)view.findViewById(R.id.text_label_height);
		text_label_weight = (TextView)view.findViewById(R.id.text_label_weight);
		
		button_back = (ImageView)view.findViewById(R.id.button_back);
		button_back.setOnClickListener(myOnClickListener);
		Button button_save = (Button)view.findViewById(R.id.button_save);
		button_save.setOnClickListener(myOnClickListener);
		
		button_skip =  (TextView)view.findViewById(R.id.button_skip);
		button_skip.setOnClickListener(myOnClickListener);
		
		button_select_language = (Button)view.findViewById(R.id.button_select_language);
		button_select_language.setOnClickListener(myOnClickListener);
		View button_timeDisplay = view.findViewById(R.id.button_select_time_display);
		button_timeDisplay.setOnClickListener(myOnClickListener);
		
		text_timeDisplay = (TextView)view.findViewById(R.id.text_time_display);
	}
}
