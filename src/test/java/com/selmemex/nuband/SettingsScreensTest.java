/*
 * Walks the Settings tab under Robolectric: each row opens its page and Back returns, the profile
 * page's language wheel switches the app between French and English, the Activity page's share
 * button hands the screen to an installed app or says why not, and Settings shows whether a band
 * has been synced. Pages are found through AppStartTest's fragment, shown and text helpers, and
 * each click is followed by AppHarness.idle so fragment transactions and popups settle. The chosen
 * language is kept in the NUBAND preferences and the stored profile, and a later start from the
 * splash screen comes up in it.
 */
package com.selmemex.nuband;

import static com.selmemex.nuband.AppStartTest.background;
import static com.selmemex.nuband.AppStartTest.fragment;
import static com.selmemex.nuband.AppStartTest.shown;
import static com.selmemex.nuband.AppStartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmemex.nuband.been.Band;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.helper.BindHelper;
import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband_everlast.R;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the Settings pages, the language picker, sharing and the bind state. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	/**
	 * Starts MainActivity past first start and taps the Settings tab, failing at once if Settings
	 * does not show, so later failures point to the page under test.
	 */
	private static MainActivity openSettings() {
		MainActivity main = AppHarness.startMain(false);
		main.findViewById(R.id.radio_settings).performClick();
		AppHarness.idle();
		assertTrue(shown(main, "FRAGMENT_SETTINGS"));
		return main;
	}

	/** Taps the Settings row that holds the text view, as the layout's android:onClick wires it. */
	private static void tapRow(MainActivity main, int textId) {
		// The row carries the click handler, not the label, so the label's parent is clicked.
		View settings = fragment(main, "FRAGMENT_SETTINGS").getView();
		((View) settings.findViewById(textId).getParent()).performClick();
		AppHarness.idle();
	}

	@Test
	public void eachSettingsRowOpensItsPageAndBackReturns() {
		MainActivity main = openSettings();
		// Each row gives the label id, the tag of the page it opens and the string its
		// text_content must show, or 0 where the page has no fixed text to compare.
		Object[][] rows = {
				{R.id.text_profile, "FRAGMENT_SETTINGS_PROFILE", 0},
				{R.id.text_goal, "FRAGMENT_SETTINGS_GOAL", 0},
				{R.id.text_reminder, "FRAGMENT_SETTINGS_REMINDER", 0},
				{R.id.text_alarm, "FRAGMENT_SETTINGS_ALARM", 0},
				{R.id.text_read_me, "FRAGMENT_SETTINGS_USER_MANUAL", 0},
				{R.id.text_about_us, "FRAGMENT_SETTINGS_ABOUT_US", R.string.about_us_text},
				{R.id.text_usetip, "FRAGMENT_SETTINGS_TROUBLESHOOTING", R.string.troubleshooting_text}};
		for (Object[] row : rows) {
			String tag = (String) row[1];
			tapRow(main, (Integer) row[0]);
			assertTrue(tag, shown(main, tag));
			// The page replaces Settings rather than covering it.
			assertFalse(tag, shown(main, "FRAGMENT_SETTINGS"));
			View page = fragment(main, tag).getView();
			if ((Integer) row[2] != 0) {
				assertEquals(main.getString((Integer) row[2]),
						((TextView) page.findViewById(R.id.text_content)).getText().toString());
			}
			page.findViewById(R.id.button_back).performClick();
			AppHarness.idle();
			// Back removes the page's fragment rather than hiding it, so the next row starts from
			// Settings alone.
			assertNull(tag, fragment(main, tag));
			assertTrue(tag, shown(main, "FRAGMENT_SETTINGS"));
		}
	}

	/** Opens the profile page's language picker, turns its wheel to the item and commits it. */
	private static void pickLanguage(MainActivity main, int languageId) {
		// Must be called while the profile page is added, since its view is reached by tag.
		Fragment profile = fragment(main, "FRAGMENT_SETTINGS_PROFILE");
		profile.getView().findViewById(R.id.button_select_language).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		WheelView wheel = (WheelView) popup.getContentView().findViewById(R.id.wheel_wheel);
		// Items are matched by displayed text, so the wheel's order does not matter; if none
		// matches, the wheel stays where it was and the commit saves that item.
		String wanted = main.getString(languageId);
		String[] items = wheel.getDisplayedValues();
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(wanted)) {
				wheel.setCurrentItem(i);
			}
		}
		popup.getContentView().findViewById(R.id.button_one_wheel_commit).performClick();
		AppHarness.idle();
		// The commit closes the popup.
		assertFalse(popup.isShowing());
	}

	@Test
	public void choosingFrenchSavesAndShowsItAndEnglishReturns() throws Exception {
		MainActivity main = openSettings();
		tapRow(main, R.id.text_profile);
		pickLanguage(main, R.string.Français);

		String french = main.getString(R.string.Français);
		// The choice is stored as its displayed name both under KEY_SELECT_LANGUAGE and in user
		// 1's profile.
		assertEquals(french, main.getSharedPreferences("NUBAND", Context.MODE_PRIVATE)
				.getString("KEY_SELECT_LANGUAGE", null));
		assertEquals(french, DatabaseProvider.queryProfile(main, 1).getLanguage());
		// The locale is applied at once: bottom bar labels and tab backgrounds switch to their _fr
		// resources without a restart, and the profile page stays open.
		assertEquals("fr", main.getResources().getConfiguration().locale.getLanguage());
		assertEquals(main.getString(R.string.text_history_fr), text(main, R.id.text_history));
		assertEquals(main.getString(R.string.activite_setting_fr), text(main, R.id.text_settings));
		assertEquals(R.drawable.button_main_setting_check_fr, background(main.findViewById(R.id.radio_settings)));
		assertEquals(R.drawable.button_main_history_uncheck_fr, background(main.findViewById(R.id.radio_history)));
		assertTrue(shown(main, "FRAGMENT_SETTINGS_PROFILE"));

		// the next start, from English, comes up in French
		RuntimeEnvironment.setQualifiers("en");
		// The qualifiers reset the locale to English, so a French start can only come from the
		// stored choice.
		assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
		// A new start through the splash screen comes up in French from KEY_SELECT_LANGUAGE.
		MainActivity next = AppStartTest.startFromSplash();
		assertEquals(main.getString(R.string.text_activity_fr), text(next, R.id.text_activity));

		// English is picked on the first activity, whose profile page is still shown.
		pickLanguage(main, R.string.English);
		assertEquals(main.getString(R.string.English), main.getSharedPreferences("NUBAND", Context.MODE_PRIVATE)
				.getString("KEY_SELECT_LANGUAGE", null));
		assertEquals("en", main.getResources().getConfiguration().locale.getLanguage());
		assertEquals(main.getString(R.string.text_history), text(main, R.id.text_history));
		assertEquals(R.drawable.button_main_setting_check, background(main.findViewById(R.id.radio_settings)));
	}

	@Test
	public void shareSendsTheScreenToTheInstalledAppOrSaysWhatIsMissing() {
		Context app = RuntimeEnvironment.getApplication();
		// The package is installed with a launcher activity so the package manager reports the app
		// as present; the tv_twitter entry's app gets no such entry.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebook);
		ComponentName launcher = new ComponentName("com.facebook.katana", "com.facebook.katana.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

		MainActivity main = AppHarness.startMain(false);
		View share = fragment(main, "FRAGMENT_ACTIVITY").getView().findViewById(R.id.image_share);

		// The share dialog offers a cancel item and one entry per sharing app.
		share.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.tv_cancel));
		dialog.findViewById(R.id.tv_facebook).performClick();
		// Choosing an entry closes the dialog before the share starts.
		assertFalse(dialog.isShowing());
		// getNextStartedActivity removes the intent it returns, so the null checks below see only
		// activities started after this one.
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.facebook.katana", sent.getPackage());
		// The screen goes out as a stream Uri in an ACTION_SEND limited to the installed package.
		assertNotNull((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM));

		share.performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_twitter).performClick();
		// The tv_twitter entry's app is not installed, so nothing starts and an alert asks to
		// install it.
		assertNull(shadowOf(main).getNextStartedActivity());
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals(main.getString(R.string.Please_install_twitter_first),
				shadowOf(notice).getMessage().toString());

		// With no active network the share stops with a toast even for the installed app.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		share.performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_facebook).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.Please_connect_to_the_Internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsShowsTheBindStateOfTheLastSyncedBand() {
		MainActivity main = openSettings();
		ImageView state = (ImageView) fragment(main, "FRAGMENT_SETTINGS").getView().findViewById(R.id.image_state_bind);
		// With no last synced band saved, the bind image is the unbind drawable.
		assertEquals(R.drawable.image_state_unbind, shadowOf(state.getDrawable()).getCreatedFromResId());

		Band band = new Band();
		band.setName("wb013-01");
		band.setAddress("00:11:22:33:44:55");
		BindHelper.saveLastSyncDevice(main, band);
		// A fresh activity builds Settings again after the band is saved, and the image turns to
		// binded.
		main = openSettings();
		state = (ImageView) fragment(main, "FRAGMENT_SETTINGS").getView().findViewById(R.id.image_state_bind);
		assertEquals(R.drawable.image_state_binded, shadowOf(state.getDrawable()).getCreatedFromResId());
	}
}
