/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the install record: when the app was installed, with app and device facts.
 */
package im.fir.sdk;

import android.content.Context;

final class aa {
	private final k config;
	private long installTime;
	private l device;
	private a app;

	aa(Context context, k config) {
		this.config = config;
		try {
			installTime = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
		} catch (Exception e) {
			ah.a("Could not read the install time", e);
		}
	}

	void a(l device) {
		this.device = device;
	}

	void a(a app) {
		this.app = app;
	}
}
