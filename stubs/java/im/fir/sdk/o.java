/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the request that sends one crash report.
 */
package im.fir.sdk;

final class o extends ak {
	private n report;

	o(k config) {
		super(config);
	}

	void a(n report) {
		this.report = report;
	}
}
