/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the SDK's log.
 */
package im.fir.sdk;

import android.util.Log;

final class ah {
	static void a(String message, Exception exception) {
		Log.e("FIR", message, exception);
	}
}
