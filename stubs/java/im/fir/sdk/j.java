/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * hands a version check's answer to its callback on the main thread.
 */
package im.fir.sdk;

final class j implements Runnable {
	private final c client;
	private final VersionCheckCallback callback;
	private final String answer;

	j(c client, VersionCheckCallback callback, String answer) {
		this.client = client;
		this.callback = callback;
		this.answer = answer;
	}

	@Override
	public void run() {
		callback.onSuccess(answer);
	}
}
