/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the app and device facts that open this run's error reporting.
 */
package im.fir.sdk;

final class y {
	private final k config;
	private l device;
	private a app;

	y(k config) {
		this.config = config;
	}

	void a(l device) {
		this.device = device;
	}

	void a(a app) {
		this.app = app;
	}
}
