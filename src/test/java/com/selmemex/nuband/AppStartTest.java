/*
 * Starts the app either through SplashActivity, polling until its timer finishes it and then
 * building MainActivity from the intent it asked for, or directly through AppHarness, and checks
 * which fragment is on screen and what the bottom tabs show. A fragment counts as shown only when
 * it is added and not hidden, and each tab's state is read from the drawable resource its
 * background was made from. Preferences stored before the start decide between the first-start
 * profile page and the Activity tab in a saved language.
 */
package com.selmemex.nuband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband.splash.SplashActivity;
import com.selmemex.nuband_everlast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 2: the app's start through SplashActivity, and the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Runs SplashActivity until its 500 ms timer opens MainActivity, then starts that as Android would. */
	static MainActivity startFromSplash() throws Exception {
		// setup runs the splash through create and resume, which starts its timer.
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// the timer thread starts MainActivity, then finishes the splash
		assertTrue(AppHarness.idleUntil(() -> splash.isFinishing(), 3000));
		// Robolectric records the intent rather than starting the activity, so the test builds
		// MainActivity from it itself.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The service binder is registered before MainActivity is built, as in
		// AppHarness.startMain.
		AppHarness.bindService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		AppHarness.idle();
		return main;
	}

	static Fragment fragment(Activity activity, String tag) {
		return activity.getFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * A fragment never added, or added but hidden behind another tab, counts as not shown.
	 */
	static boolean shown(Activity activity, String tag) {
		Fragment f = fragment(activity, tag);
		return f != null && f.isAdded() && !f.isHidden();
	}

	/**
	 * The resource id tells which checked or unchecked image a tab currently wears.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartOpensTheProfilePageWithoutTabBar() throws Exception {
		MainActivity main = startFromSplash();
		// With no stored preferences the splash passes KEY_IS_START_UP as true.
		assertTrue(main.getIntent().getBooleanExtra("KEY_IS_START_UP", false));
		assertTrue(shown(main, "FRAGMENT_SETTINGS_PROFILE"));
		assertFalse(shown(main, "FRAGMENT_ACTIVITY"));
		// Both the tab bar and its background stay gone while the profile page is open.
		assertEquals(View.GONE, main.findViewById(R.id.layout_bottom_button).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layout_bottom_background).getVisibility());
	}

	@Test
	public void laterStartOpensActivityTabInTheSavedLanguage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the values are stored before the splash reads them.
		app.getSharedPreferences("NUBAND", Context.MODE_PRIVATE).edit()
				.putBoolean("KEY_IS_START_UP", false)
				.putString("KEY_SELECT_LANGUAGE", app.getString(R.string.Français)).commit();
		MainActivity main = startFromSplash();
		assertFalse(main.getIntent().getBooleanExtra("KEY_IS_START_UP", true));
		assertTrue(shown(main, "FRAGMENT_ACTIVITY"));
		assertNull(fragment(main, "FRAGMENT_SETTINGS_PROFILE"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bottom_button).getVisibility());
		// The saved French choice selects the _fr strings and drawables.
		assertEquals(app.getString(R.string.text_history_fr), text(main, R.id.text_history));
		assertEquals(app.getString(R.string.text_activity_fr), text(main, R.id.text_activity));
		assertEquals(app.getString(R.string.activite_setting_fr), text(main, R.id.text_settings));
		assertEquals(R.drawable.button_main_activity_check_fr, background(main.findViewById(R.id.radio_activity)));
		// Tapping another tab swaps drawables on both: settings checked, activity unchecked.
		main.findViewById(R.id.radio_settings).performClick();
		assertEquals(R.drawable.button_main_setting_check_fr, background(main.findViewById(R.id.radio_settings)));
		assertEquals(R.drawable.button_main_activity_uncheck_fr, background(main.findViewById(R.id.radio_activity)));
	}

	@Test
	public void tabsShowTheirPagesAndSwapDrawables() throws Exception {
		// A direct start with no saved language, so labels are English.
		MainActivity main = AppHarness.startMain(false);
		RadioButton history = (RadioButton) main.findViewById(R.id.radio_history);
		RadioButton activity = (RadioButton) main.findViewById(R.id.radio_activity);
		RadioButton settings = (RadioButton) main.findViewById(R.id.radio_settings);
		assertEquals("English tab labels", "History", text(main, R.id.text_history));

		// Each click is followed by idle so the fragment change queued on the main looper has run
		// before the checks.
		history.performClick();
		AppHarness.idle();
		assertTrue(shown(main, "FRAGMENT_PROGRESS"));
		assertFalse(shown(main, "FRAGMENT_ACTIVITY"));
		assertEquals(R.drawable.button_main_history_check, background(history));
		assertEquals(R.drawable.button_main_activity_uncheck, background(activity));

		settings.performClick();
		AppHarness.idle();
		assertTrue(shown(main, "FRAGMENT_SETTINGS"));
		assertFalse(shown(main, "FRAGMENT_PROGRESS"));
		assertEquals(R.drawable.button_main_setting_check, background(settings));
		assertEquals(R.drawable.button_main_history_uncheck, background(history));

		activity.performClick();
		AppHarness.idle();
		assertTrue(shown(main, "FRAGMENT_ACTIVITY"));
		assertFalse(shown(main, "FRAGMENT_SETTINGS"));
		assertEquals(R.drawable.button_main_activity_check, background(activity));
		assertEquals(R.drawable.button_main_setting_uncheck, background(settings));
	}
}
