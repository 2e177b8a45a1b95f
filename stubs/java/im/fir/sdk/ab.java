/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the request that sends the install record.
 */
package im.fir.sdk;

final class ab extends ak {
	private aa install;

	ab(k config) {
		super(config);
	}

	void a(aa install) {
		this.install = install;
	}
}
