/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the request that sends a check for a newer version of the app.
 */
package im.fir.sdk;

import android.content.Context;

final class ar extends ak {
	private final String appId;
	private aq check;

	ar(Context context, k config) {
		super(config);
		this.appId = context.getPackageName();
	}

	void a(aq check) {
		this.check = check;
	}
}
