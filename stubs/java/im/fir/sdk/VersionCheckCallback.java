/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * told how a version check goes.
 */
package im.fir.sdk;

public interface VersionCheckCallback {
	/** The check starts. */
	void onStart();

	/** The server answered with the newest version's details. */
	void onSuccess(String versionJson);

	/** The check failed. */
	void onFail(Exception exception);
}
