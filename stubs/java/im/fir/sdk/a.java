/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the app's own facts for reports.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

final class a {
	private final String packageName;
	private String versionName;
	private long versionCode;

	a(Context context, k config) {
		this.packageName = context.getPackageName();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			versionName = info.versionName;
			versionCode = info.getLongVersionCode();
		} catch (Exception e) {
			ah.a("Could not read the app's version", e);
		}
	}

	/** The app's id, its package name. */
	String a() {
		return packageName;
	}

	@Override
	public String toString() {
		return "app: " + packageName + "\nversion: " + versionName + " (" + versionCode + ")\n";
	}
}
