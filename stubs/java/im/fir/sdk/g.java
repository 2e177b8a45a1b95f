/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * sends the start of error reporting request through the client.
 */
package im.fir.sdk;

final class g implements Runnable {
	private final c client;
	private final z request;

	g(c client, z request) {
		this.client = client;
		this.request = request;
	}

	@Override
	public void run() {
		c.b(request);
	}
}
