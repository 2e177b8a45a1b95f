/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the facts of a version check: the app key, whether checks are on, and the installed version.
 */
package im.fir.sdk;

import android.content.Context;
import android.text.TextUtils;

final class aq {
	private String appKey;
	private boolean enabled;
	private long versionCode;

	aq(Context context) {
		try {
			versionCode = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
		} catch (Exception e) {
			ah.a("Could not read the app's version", e);
		}
	}

	void a(String appKey) {
		this.appKey = appKey;
	}

	void a(boolean enabled) {
		this.enabled = enabled;
	}

	/** Whether a version check is to run: checks are on and there is a key to check with. */
	boolean e() {
		return enabled && !TextUtils.isEmpty(appKey);
	}
}
