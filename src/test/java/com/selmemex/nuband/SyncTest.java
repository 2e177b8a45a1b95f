/*
 * Runs whole syncs under Robolectric from MainActivity's Sync tap against simulated Wb013Band
 * devices, whose stored hours, battery, power-loss mark and point of silence each test sets before
 * calling inRange. Tests poll with AppHarness.idleUntil for the toast that ends a sync, then check
 * the hours, screen rows, bound device and last sync time it left through DatabaseProvider,
 * BindHelper and SyncHelper. Scanning is read from the shadow Bluetooth adapter's LE scan
 * callbacks. Every band a test makes is kept in bands so tearDown can take it out of range, and a
 * sync dialog still showing is backed out of so nothing carries into the next test.
 */
package com.selmemex.nuband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selmemex.nuband.band.Wb013Band;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.helper.BindHelper;
import com.selmemex.nuband.helper.CalendarHelper;
import com.selmemex.nuband.helper.ParserHelper;
import com.selmemex.nuband.helper.SyncHelper;
import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband_everlast.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Issue 6: a sync from the Sync tap through MainActivity, NubandBLEService and the wb013 band. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	/**
	 * Address of the band each test binds and stores data for.
	 */
	private static final String ADDRESS = "00:11:22:33:44:55";
	/**
	 * Filled by band(...) and walked by tearDown; JUnit builds a new instance per test, so each
	 * test starts with an empty list.
	 */
	private final List<Wb013Band> bands = new ArrayList<Wb013Band>();

	/** A sync reads the band's current hour: keep it from crossing into the next hour. */
	@Before
	public void awayFromTheHoursEnd() throws Exception {
		Calendar now = Calendar.getInstance();
		// Seconds left in the current hour: at minute 59 second 30, 3600 − 3540 − 30 = 30, so the
		// test sleeps 31 s and starts in the next hour, keeping hoursBack(0) the same hour
		// throughout.
		int left = 3600 - now.get(Calendar.MINUTE) * 60 - now.get(Calendar.SECOND);
		if (left < 60) {
			Thread.sleep(left * 1000L + 1000);
		}
	}

	@After
	public void tearDown() {
		for (Wb013Band band : bands) {
			// Bands leave range first so none answers while the dialog is backed out.
			band.outOfRange();
		}
		// A sync still running would post into the next test: back out of it as a user does.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			// A back key on the dialog cancels the running sync.
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			AppHarness.idle();
		}
	}

	private Wb013Band band(String name, String address, int rssi) {
		// Recording the band here lets tearDown take it out of range even when the test fails.
		Wb013Band band = new Wb013Band(name, address, rssi);
		bands.add(band);
		return band;
	}

	private static Calendar hoursBack(int hours) {
		// The start of the current hour moved back by hours; Calendar.add carries into earlier
		// days, so hoursBack(30) always falls on an earlier day.
		Calendar hour = Calendar.getInstance();
		hour.set(Calendar.MINUTE, 0);
		hour.set(Calendar.SECOND, 0);
		hour.set(Calendar.MILLISECOND, 0);
		hour.add(Calendar.HOUR_OF_DAY, -hours);
		return hour;
	}

	private static boolean toastUntil(Activity activity, int text, long ms) throws Exception {
		String expected = activity.getString(text);
		// Runs the looper until the latest toast equals the string, returning false if ms pass
		// first.
		return AppHarness.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), ms);
	}

	private static boolean scanning() {
		// Any registered LE scan callback counts as a scan in progress.
		return !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty();
	}

	/** Job 1: the stronger of two bands is synced, stored, bound and shown. */
	@Test
	public void syncStoresTheNearestBandsDataAndShowsIt() throws Exception {
		MainActivity activity = AppHarness.startMain(false);
		// The address is stored as a device first so the hour stored 10 hours back belongs to this
		// band.
		int deviceID = DatabaseProvider.insertDevice(activity, ADDRESS);
		HistoryHour stored = new HistoryHour();
		stored.setDate(hoursBack(10));
		stored.setStep(111);
		DatabaseProvider.insertHistoryHour(activity, 1, deviceID, stored);
		// -45 dBm is stronger than the far band's -85, so only this band is synced; it holds hours
		// 0, 10 and 30 back.
		Wb013Band near = band("wb013-near", ADDRESS, -45);
		near.putHour(hoursBack(0), 500, 50, 0);
		near.putHour(hoursBack(10), 222, 22, 0);
		near.putHour(hoursBack(30), 700, 70, 3);
		near.setBattery(80);
		near.inRange();
		Wb013Band far = band("wb013-far", "66:77:88:99:AA:BB", -85);
		far.putHour(hoursBack(0), 9000, 900, 0);
		far.inRange();

		activity.onClickActivitySync(null);
		// Up to 60 s is allowed, since the exchange runs on real time.
		assertTrue(toastUntil(activity, R.string.sync_finish, 60000));

		assertEquals(ADDRESS, BindHelper.getLastSyncDevice(activity).getAddress());
		// The default 10000-step goal is written to the band during the sync.
		assertEquals(10000, near.getGoal());
		// The current hour's 500 steps come from the near band; hour 30 keeps its burn and
		// sleep-move values too.
		assertEquals(500, DatabaseProvider.queryHistoryHour(activity, 1, deviceID, hoursBack(0)).getStep());
		HistoryHour old = DatabaseProvider.queryHistoryHour(activity, 1, deviceID, hoursBack(30));
		assertEquals(700, old.getStep());
		assertEquals(70, old.getBurn());
		assertEquals(3, old.getSleepMove());
		// only the hours the database lacked were asked for; empty ones are stored as 0
		assertEquals(111, DatabaseProvider.queryHistoryHour(activity, 1, deviceID, hoursBack(10)).getStep());
		assertEquals(0, DatabaseProvider.queryHistoryHour(activity, 1, deviceID, hoursBack(71)).getStep());
		// The band's battery of 80 is stored on today's screen row for this user and device.
		assertEquals(80, DatabaseProvider.queryScreen(activity, CalendarHelper.getToday(), 1, deviceID).getBattery());
		Calendar lastSync = SyncHelper.getLastSyncTime(activity);
		// The last sync time marks this sync, within a minute.
		assertTrue(System.currentTimeMillis() - lastSync.getTimeInMillis() < 60000);

		View page = activity.getFragmentManager().findFragmentByTag("FRAGMENT_ACTIVITY").getView();
		assertEquals("500", ((TextView) page.findViewById(R.id.text_value_steps)).getText().toString());
		assertEquals("50", ((TextView) page.findViewById(R.id.text_value_burn)).getText().toString());
		// 500 steps against the 10000 goal shows 5%; the far band's 9000 steps appear nowhere.
		assertEquals("5%", ((TextView) page.findViewById(R.id.text_value_goals)).getText().toString());
	}

	/** Job 2: no band in range: connect_timeout after 6 s, dialogs close, a new sync starts. */
	@Test
	public void noBandTimesOutAndAllowsANewSync() throws Exception {
		MainActivity activity = AppHarness.startMain(false);
		activity.onClickActivitySync(null);
		Dialog connecting = ShadowDialog.getLatestDialog();
		// The connecting dialog shows and a scan runs right after the tap.
		assertTrue(connecting.isShowing());
		assertTrue(scanning());

		// Up to 15 s is allowed for the timeout toast.
		assertTrue(toastUntil(activity, R.string.connect_timeout, 15000));
		assertFalse(connecting.isShowing());
		// The timeout both closes the dialog and stops the scan.
		assertFalse(scanning());

		activity.onClickActivitySync(null);
		assertTrue(scanning());
		// The same dialog object shows again, so the activity reuses it across syncs.
		assertTrue(connecting.isShowing());
	}

	/** Job 3: Bluetooth off: Sync asks to turn it on; refusing toasts, accepting scans. */
	@Test
	public void bluetoothOffAsksToTurnItOn() throws Exception {
		MainActivity activity = AppHarness.startMain(false);
		// With the adapter off, Sync asks Android to enable Bluetooth with request code 11 instead
		// of scanning.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		ShadowActivity shadow = shadowOf(activity);

		activity.onClickActivitySync(null);
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
		assertEquals(11, request.requestCode);
		assertFalse(scanning());
		// Refusing returns RESULT_CANCELED, which toasts and leaves no scan.
		shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		AppHarness.idle();
		assertEquals(activity.getString(R.string.enable_bluetooth_to_sync), ShadowToast.getTextOfLatestToast());
		assertFalse(scanning());

		activity.onClickActivitySync(null);
		request = shadow.getNextStartedActivityForResult();
		// the user accepts: Android turns Bluetooth on, then answers
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// The adapter is enabled before the result arrives, as Android does; RESULT_OK then starts
		// the scan.
		shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent());
		AppHarness.idle();
		assertTrue(scanning());
	}

	/** Job 4: a band marking a power loss clears today's stored data and ends the sync. */
	@Test
	public void powerLossClearsTodayAndEndsTheSync() throws Exception {
		MainActivity activity = AppHarness.startMain(false);
		int deviceID = DatabaseProvider.insertDevice(activity, ADDRESS);
		// Before the sync today holds 300 steps in the current hour and an hour 30 back holds 400.
		HistoryHour today = new HistoryHour();
		today.setDate(hoursBack(0));
		today.setStep(300);
		DatabaseProvider.insertHistoryHour(activity, 1, deviceID, today);
		HistoryHour yesterday = new HistoryHour();
		yesterday.setDate(hoursBack(30));
		yesterday.setStep(400);
		DatabaseProvider.insertHistoryHour(activity, 1, deviceID, yesterday);
		Wb013Band band = band("wb013-01", ADDRESS, -50);
		band.putHour(hoursBack(0), 900, 90, 0);
		// The band marks a power loss while holding 900 steps for the current hour.
		band.setPowerLoss(true);
		band.inRange();

		activity.onClickActivitySync(null);
		assertTrue(toastUntil(activity, R.string.sync_finish, 30000));

		// Today's hour is deleted and the band's 900 steps are not stored; the hour 30 back lies
		// on an earlier day and keeps its 400.
		assertNull(DatabaseProvider.queryHistoryHour(activity, 1, deviceID, hoursBack(0)));
		assertEquals(400, DatabaseProvider.queryHistoryHour(activity, 1, deviceID, hoursBack(30)).getStep());
		// Today's screen row is removed too, and the sync dialog is closed.
		assertNull(DatabaseProvider.queryScreen(activity, CalendarHelper.getToday(), 1, deviceID));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Job 5: a band falling silent after the screen totals: sync_timeout 10 s later, a new sync starts. */
	@Test
	public void silentBandTimesOutAndAllowsANewSync() throws Exception {
		MainActivity activity = AppHarness.startMain(false);
		Wb013Band band = band("wb013-01", ADDRESS, -50);
		band.putHour(hoursBack(30), 700, 70, 0);
		// The band stops answering after the screen totals command, so the hour 30 back is never
		// sent.
		band.setSilentAfter(ParserHelper.CMD_SCREEN);
		band.inRange();

		activity.onClickActivitySync(null);
		// Waits until the band is bound and today's screen row is stored, the last reply the band
		// gives.
		assertTrue(AppHarness.idleUntil(() -> BindHelper.getLastSyncDevice(activity) != null
				&& DatabaseProvider.queryScreen(activity, CalendarHelper.getToday(), 1,
						BindHelper.getLastSyncDevice(activity).getDeviceID()) != null, 30000));
		// Moment the screen row was seen, from which the timeout is measured.
		long screen = System.currentTimeMillis();
		assertTrue(toastUntil(activity, R.string.sync_timeout, 20000));
		// The timeout came no sooner than 10 s after the screen row.
		assertTrue(System.currentTimeMillis() - screen >= 10000);
		int deviceID = BindHelper.getLastSyncDevice(activity).getDeviceID();
		// The hour the band never sent stays absent.
		assertNull(DatabaseProvider.queryHistoryHour(activity, 1, deviceID, hoursBack(30)));

		activity.onClickActivitySync(null);
		// The timed-out sync leaves nothing blocking a new scan.
		assertTrue(scanning());
	}
}
