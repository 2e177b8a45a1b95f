package com.selmemex.nuband;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband.service.NubandBLEService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Starts the app's screens in Robolectric as Android joins them, and waits for its timers. */
public class AppHarness {

	/** Registers the real service's binder, as Android hands it to bindService, and turns Bluetooth on. */
	public static NubandBLEService bindService() {
		Application app = RuntimeEnvironment.getApplication();
		NubandBLEService service = Robolectric.buildService(NubandBLEService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, NubandBLEService.class), service.onBind(null));
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		return service;
	}

	/** MainActivity as SplashActivity opens it. */
	public static MainActivity startMain(boolean isStartUp) {
		bindService();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("KEY_IS_START_UP", isStartUp);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds or the time (ms) is up; returns the condition. */
	public static boolean idleUntil(Callable<Boolean> condition, long timeout) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		while (!condition.call() && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		idle();
		return condition.call();
	}
}
