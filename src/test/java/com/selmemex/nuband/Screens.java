package com.selmemex.nuband;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband_everlast.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kankan.wheel.widget.WheelView;

/** What a user does on the data screens: open a page, read and click its views, turn a wheel. */
class Screens {

	static Fragment frag(Activity a, String tag) {
		return a.getFragmentManager().findFragmentByTag(tag);
	}

	static View view(Activity a, String tag, int id) {
		return frag(a, tag).getView().findViewById(id);
	}

	static String text(Activity a, String tag, int id) {
		return ((TextView) view(a, tag, id)).getText().toString();
	}

	static void click(Activity a, String tag, int id) {
		view(a, tag, id).performClick();
		AppHarness.idle();
	}

	/** Opens a Settings page by its row (the row holds the label with this id). */
	static void openSettingsPage(MainActivity a, int labelId) {
		a.findViewById(R.id.radio_settings).performClick();
		AppHarness.idle();
		((View) view(a, "FRAGMENT_SETTINGS", labelId).getParent()).performClick();
		AppHarness.idle();
	}

	static void type(Activity a, String tag, int id, String text) {
		((TextView) view(a, tag, id)).setText(text);
	}

	/** Chooses the 12-hour display on My profile, as a user does, and goes back to Settings. */
	static void chooseTwelveHours(MainActivity a) {
		openSettingsPage(a, R.id.text_profile);
		click(a, "FRAGMENT_SETTINGS_PROFILE", R.id.button_select_time_display);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_12).performClick();
		click(a, "FRAGMENT_SETTINGS_PROFILE", R.id.button_back);
	}

	/** Turns the wheels of the popup just opened to the items given (wheel id, index, ...) and commits. */
	static void pick(int commitId, int... wheelAndIndex) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		for (int i = 0; i < wheelAndIndex.length; i += 2) {
			((WheelView) content.findViewById(wheelAndIndex[i])).setCurrentItem(wheelAndIndex[i + 1]);
		}
		content.findViewById(commitId).performClick();
		AppHarness.idle();
	}
}
