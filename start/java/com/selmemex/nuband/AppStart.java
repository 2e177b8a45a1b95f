package com.selmemex.nuband;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmemex.nuband.band.Wb013Band;
import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband.service.NubandBLEService;
import com.selmemex.nuband.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The start: runs the app in Robolectric, its host here, the way Android would. Robolectric
 * creates MyApplication from the manifest, the launcher SplashActivity waits its 500 ms and opens
 * MainActivity, which binds the real NubandBLEService; the stand-in wb013 band is in range. The
 * screen reached is saved as target/start.png and its texts are printed. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Android binds the service by itself; Robolectric needs to be handed its binder.
		NubandBLEService service = Robolectric.buildService(NubandBLEService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, NubandBLEService.class), service.onBind(null));
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Wb013Band band = new Wb013Band("wb013-start", "00:11:22:33:44:55", -55);
		band.putHour(Calendar.getInstance(), 1200, 60, 0);
		band.inRange();

		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = null;
		long end = System.currentTimeMillis() + 5000;
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		System.out.println("Splash opened " + next.getComponent().getShortClassName()
				+ " with KEY_IS_START_UP=" + next.getBooleanExtra("KEY_IS_START_UP", false));
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen saved as target/start.png; texts shown:");
		printTexts(screen);
		band.outOfRange();
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
