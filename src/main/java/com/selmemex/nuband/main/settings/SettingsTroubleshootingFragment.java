package com.selmemex.nuband.main.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmemex.nuband.main.SettingsFragment;
import com.selmemex.nuband.unti.ChangeFont;
import com.selmemex.nuband_everlast.R;

/**
 * Troubleshooting page: the steps to try when the band does not sync.
 * Its title and text come from string resources through the layout; the back button
 * returns to Settings.
 */
public class SettingsTroubleshootingFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_troubleshooting, container, false);
		ChangeFont.applyFont(getActivity(), view.findViewById(R.id.relativeLayout), "fonts/font.otf");
		initUI(view);
		return view;
	}

	private void actionBack() {
		SettingsFragment.actionBack(getActivity(), this);
	}

	private OnClickListener myOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_back:
				actionBack();
				break;
			default:
				break;
			}
		}
	};

	private void initUI(View view) {
		ImageView button_back = (ImageView) view.findViewById(R.id.button_back);
		button_back.setOnClickListener(myOnClickListener);
	}
}
