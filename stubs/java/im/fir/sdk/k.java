/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the client's settings.
 */
package im.fir.sdk;

/**
 * The app key, whether a version check runs at start, and the user named in reports.
 */
final class k {
	/** The app key. */
	final String f;
	/** Whether the client checks for a newer version at start; nothing in the app turns it on. */
	boolean e = false;
	/** The user named in reports, or null. */
	t g;

	k(String appKey) {
		this.f = appKey;
	}
}
