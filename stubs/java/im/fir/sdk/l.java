/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the device's facts for reports.
 */
package im.fir.sdk;

import android.content.Context;
import android.os.Build;

final class l {
	private final String locale;

	l(Context context) {
		this.locale = context.getResources().getConfiguration().locale.toString();
	}

	@Override
	public String toString() {
		return "device: " + Build.MANUFACTURER + " " + Build.MODEL + "\nandroid: "
				+ Build.VERSION.RELEASE + " (sdk " + Build.VERSION.SDK_INT + ")\nlocale: "
				+ locale + "\n";
	}
}
