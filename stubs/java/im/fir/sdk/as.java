/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the request that asks the server for the newest version of an app.
 */
package im.fir.sdk;

final class as {
	private final k config;
	private final String appId;
	private final String appKey;
	private final int versionCode;

	as(k config, String appId, String appKey, int versionCode) {
		this.config = config;
		this.appId = appId;
		this.appKey = appKey;
		this.versionCode = versionCode;
	}

	/** Sends the request and returns the server's answer; there is no server here. */
	String b() throws w {
		throw new w("No BugHD server to ask for the newest version of " + appId);
	}
}
