/*
 * Lets the user pick a daily step goal from a wheel popup and stores it as the single goal row
 * with id 1. onCreateView builds the UI, fills the 50-item choice array and shows the stored goal
 * (or 10000 when none exists) in text_goal, which then holds the working value: the picker writes
 * into it and Save parses it. After saving, the host activity, which onAttach requires to
 * implement OnGoalUpdateListener, is told to refresh. During first-time setup the fragment also
 * removes itself and signals completion, and Back goes to the profile screen instead of the
 * settings list.
 */
package com.selmemex.nuband.main.settings;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selmemex.nuband.been.Goal;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.helper.FragmentHelper;
import com.selmemex.nuband.helper.WheelHelper;
import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband.main.SettingsFragment;
import com.selmemex.nuband.unti.ChangeFont;
import com.selmemex.nuband_everlast.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SettingsGoalFragment extends Fragment {
	private WheelView wheel_goal;
	private ArrayWheelAdapter<String> adapter_goal_step;
	private String[] array_goal;
	private PopupWindow mPopupWindow_goal;
	private TextView  text_goal;
	private OnGoalUpdateListener mCallback;
	
	/**
	 * Callbacks the host activity must provide; onGoalUpdate follows every save, and
	 * onNewStartUpFinish follows a save only while MainActivity reports a new startup.
	 */
	public interface OnGoalUpdateListener {
		public void onGoalUpdate();
		public void onNewStartUpFinish();//新手开机的完成步骤
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_goal, container, false);
		ChangeFont.applyFont(getActivity(), view.findViewById(R.id.relativeLayout), "fonts/font.otf");
		// initUI must run first: it fills array_goal and binds text_goal, which initGoal writes
		// to.
		initUI(view);
		initGoal();
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails at attach time, so the later mCallback calls in the save handler cannot reach a
		// host of the wrong type.
		try {
            mCallback = (OnGoalUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnGoalUpdateListener");
        }
	}
	
	/**
	 * Parses the number shown in text_goal, so that text must hold only digits; the picker strips
	 * the unit suffix before writing it. Burn and sleep are reset to zero on every save, whether
	 * the row is inserted or overwritten.
	 */
	private void actionSaveGoal() {
		String goalStepStr = text_goal.getText().toString();
		int goalStepValue = Integer.parseInt(goalStepStr);
		int id = 1;
		Goal goal = new Goal();
		goal.setStep(goalStepValue);
		// 如果数据库已经存在相应位置的数据，将其覆盖
		goal.setBurn(0);
		goal.setSleep(0.0);
		// Goals are kept under the fixed id 1; the lookup decides between insert and update, so
		// saving again overwrites that row instead of adding another.
		Goal temp = DatabaseProvider.queryGoal(getActivity(), id);
		if(temp == null){
			DatabaseProvider.insertGoal(getActivity(), id, goal);
		}else{
			DatabaseProvider.updateGoal(getActivity(), id, goal);
		}
	}
	
	private void actionBack(){
		SettingsFragment.actionBack(getActivity(), this);
	}
	
	private OnClickListener myOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_back:
				// During first-time setup Back swaps this screen for the profile screen rather
				// than returning through SettingsFragment.
				if(MainActivity.getIsNewStartup()){
					FragmentManager fMgr = getActivity().getFragmentManager();
					FragmentHelper.removeFragment(fMgr, SettingsGoalFragment.this);
					FragmentHelper.addFragment(fMgr, new SettingsProfileFragment(), "FRAGMENT_SETTINGS_PROFILE");
				}else{
					actionBack();
				}
				break;
			case R.id.button_save:
//				用户点击保存按钮之后：
//				1、将当前设置的值写入数据库，
				actionSaveGoal();
//				2、执行回调函数，重新绘制Main Activity界面，
				mCallback.onGoalUpdate();
				// By this point the row is written and the host notified; in first-time setup the
				// fragment then removes itself and the host is told setup is done.
				if(MainActivity.getIsNewStartup()){
					FragmentHelper.removeFragment(getFragmentManager(), SettingsGoalFragment.this);
					mCallback.onNewStartUpFinish();
					Toast.makeText(getActivity(), getString(R.string.Save_successed), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(), getString(R.string.Save_successed), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.text_value_steps:
				showGoalPicker();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds the popup on first use and reuses it afterwards, so wheel_goal and adapter_goal_step
	 * persist between openings.
	 */
	private void showGoalPicker(){
		if (mPopupWindow_goal == null) {
			View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_wheel_one, null);
			 mPopupWindow_goal =new PopupWindow(popupView,  LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT,true);
			 mPopupWindow_goal.setTouchable(true);  
			 mPopupWindow_goal.setOutsideTouchable(true);
			 mPopupWindow_goal.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
			 wheel_goal = (WheelView) popupView.findViewById(R.id.wheel_wheel);
			 adapter_goal_step = new ArrayWheelAdapter<String>(getActivity(),array_goal);
			 wheel_goal.setViewAdapter(adapter_goal_step);
			 Button button_commit = (Button) popupView.findViewById(R.id.button_one_wheel_commit);
			 button_commit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Wheel items carry a space and the steps_per_day string after the number;
					// that suffix is removed so text_goal holds just the number, e.g. "10000".
					String steps = array_goal[wheel_goal.getCurrentItem()];
					steps = steps.replaceAll(" "+getString(R.string.steps_per_day), "");
					text_goal.setText(steps);
					mPopupWindow_goal.dismiss();
				}
			});
			 mPopupWindow_goal.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		} else {
			mPopupWindow_goal.showAtLocation((View) getActivity().findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
		}
		// Rebuilds the wheel label from the shown number to preselect it; for 10000 the label
		// matches array_goal[16], since 2000 + 500 × 16 = 10000.
		String goal = text_goal.getText().toString();
		if (goal != null) {
			String step = goal + " " + getString(R.string.steps_per_day);
			WheelHelper.setWheelCurrentItem(step, array_goal, wheel_goal);
		}
	}
	
	private void initGoal(){
		int id = 1;
		Goal goal = DatabaseProvider.queryGoal(getActivity(), id);
		if(goal != null){
			int goal_step = goal.getStep();
			text_goal.setText(String.valueOf(goal_step));
		}else{
			// Default shown when no goal row exists yet; nothing is written until Save.
			int goal_step = 10000;
			text_goal.setText(String.valueOf(goal_step));
		}
	}
	
	/**
	 * Builds 50 labels from 2000 upward in steps of 500, so the last is 2000 + 500 × 49 = 26500,
	 * each followed by a space and the steps_per_day string.
	 */
	private void initArrayGoal() {
		array_goal = new String[50];
		String measure = getString(R.string.steps_per_day);
		int begin = 2000;
		int interval = 500;
		
	
		for (int i = 0; i < 50; i++) {
			int steps = begin + (interval * i);
			array_goal[i] = steps + " " + measure;
		}
	}
	
	private void initUI(View view) {
		initArrayGoal();
		ImageView button_back = (ImageView) view.findViewById(R.id.button_back);
		button_back.setOnClickListener(myOnClickListener);
		Button button_save = (Button) view.findViewById(R.id.button_save);
		button_save.setOnClickListener(myOnClickListener);
		text_goal = (TextView) view.findViewById(R.id.text_value_steps);
		text_goal.setOnClickListener(myOnClickListener);
	}

	
}
