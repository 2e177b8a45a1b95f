/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * sends the install record request through the client.
 */
package im.fir.sdk;

final class e implements Runnable {
	private final c client;
	private final ab request;

	e(c client, ab request) {
		this.client = client;
		this.request = request;
	}

	@Override
	public void run() {
		c.b(request);
	}
}
