package com.selmemex.nuband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.os.Looper;

import com.selmemex.nuband.band.Wb013Band;
import com.selmemex.nuband.been.Band;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.helper.BindHelper;
import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband.service.NubandBLEService;
import com.selmemex.nuband_everlast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Scratch: one whole sync from the Sync tap through MainActivity, the service and the band. */
@RunWith(RobolectricTestRunner.class)
public class SyncScratchTest {

	@Test
	public void syncStoresTheBandsHours() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NubandBLEService service = Robolectric.buildService(NubandBLEService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, NubandBLEService.class), service.onBind(null));
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

		Calendar hour = Calendar.getInstance();
		hour.set(Calendar.MINUTE, 0);
		hour.set(Calendar.SECOND, 0);
		hour.set(Calendar.MILLISECOND, 0);
		Calendar[] hours = new Calendar[3];
		Wb013Band band = new Wb013Band("wb013-01", "00:11:22:33:44:55", -50);
		for (int i = 0; i < hours.length; i++) {
			hours[i] = (Calendar) hour.clone();
			hours[i].add(Calendar.HOUR_OF_DAY, -i);
			band.putHour(hours[i], 100 * (i + 1), 10 * (i + 1), i);
		}
		band.setBattery(80);
		band.inRange();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		activity.onClickActivitySync(null);

		String finish = activity.getString(R.string.sync_finish);
		long end = System.currentTimeMillis() + 40000;
		while (System.currentTimeMillis() < end && !finish.equals(ShadowToast.getTextOfLatestToast())) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		band.outOfRange();
		assertEquals(finish, ShadowToast.getTextOfLatestToast());

		Band synced = BindHelper.getLastSyncDevice(activity);
		assertNotNull(synced);
		for (int i = 0; i < hours.length; i++) {
			HistoryHour stored = DatabaseProvider.queryHistoryHour(activity, 1, synced.getDeviceID(), hours[i]);
			assertNotNull(stored);
			assertEquals(100 * (i + 1), stored.getStep());
			assertEquals(10 * (i + 1), stored.getBurn());
			assertEquals(i, stored.getSleepMove());
		}
	}
}
