/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * sends the version check request through the client.
 */
package im.fir.sdk;

final class h implements Runnable {
	private final c client;
	private final ar request;

	h(c client, ar request) {
		this.client = client;
		this.request = request;
	}

	@Override
	public void run() {
		c.b(request);
	}
}
