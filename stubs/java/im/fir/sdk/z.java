/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the request that sends the facts that open this run's error reporting.
 */
package im.fir.sdk;

final class z extends ak {
	private y start;

	z(k config) {
		super(config);
	}

	void a(y start) {
		this.start = start;
	}
}
