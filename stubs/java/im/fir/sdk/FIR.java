/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * its entry point. init creates the client, which reads the key from the manifest meta-data
 * BUG_HD_SDK_GENERAL_KEY and installs the crash handler.
 */
package im.fir.sdk;

import android.content.Context;

public final class FIR {
	private static c client;

	/** Starts crash reporting for the app. */
	public static void init(Context context) {
		client = new c(context);
	}
}
