/*
 * Checks that an uncaught exception on a plain thread leaves a report in the app's files
 * directory, and that the user manual page loads a one-page PDF for each of four locales. Reports
 * are read by joining every file in the directory into one string.
 */
package com.selmemex.nuband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.selmemex.nuband.application.MyApplication;
import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband_everlast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Issue 3: crash reporting started by MyApplication, and the user manual's PDF per language. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportAndManualTest {

	/**
	 * A missing directory gives null from listFiles and so an empty string.
	 */
	private static String reports(File dir) throws Exception {
		StringBuilder text = new StringBuilder();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			}
		}
		return text.toString();
	}

	@Test
	public void uncaughtExceptionIsKeptAsAReportInTheAppsFiles() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		File dir = new File(app.getFilesDir(), "fir");
		assertEquals("", reports(dir));

		// The thread dies from an exception nothing catches, so it reaches the default
		// uncaught-exception handler.
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("band crash 4711");
		});
		thread.start();
		// join waits at most 10 s for the thread and its handler to finish.
		thread.join(10000);

		String kept = reports(dir);
		// Only the joined text is tested, so the first file read must start with "crash".
		assertTrue(kept, kept.startsWith("crash"));
		assertTrue(kept, kept.contains("IllegalStateException: band crash 4711"));
	}

	@Test
	public void manualOpensThePdfOfTheLanguageInUse() throws Exception {
		// Each locale gets its own MainActivity, started after the qualifier change.
		for (String language : new String[] {"en", "fr", "de", "es"}) {
			RuntimeEnvironment.setQualifiers(language);
			MainActivity main = AppHarness.startMain(false);
			main.onClickReadMe(null);
			AppHarness.idle();
			Fragment manual = main.getFragmentManager().findFragmentByTag("FRAGMENT_SETTINGS_USER_MANUAL");
			assertNotNull(language, manual);
			assertTrue(language, manual.isVisible());
			PDFView pdf = (PDFView) manual.getView().findViewById(R.id.pdfView);
			assertEquals(language, 1, pdf.getPageCount());
		}
	}
}
