/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * tells a version check's callback, on the main thread, that the check failed.
 */
package im.fir.sdk;

final class i implements Runnable {
	private final c client;
	private final VersionCheckCallback callback;
	private final Exception exception;

	i(c client, VersionCheckCallback callback, Exception exception) {
		this.client = client;
		this.callback = callback;
		this.exception = exception;
	}

	@Override
	public void run() {
		callback.onFail(exception);
	}
}
