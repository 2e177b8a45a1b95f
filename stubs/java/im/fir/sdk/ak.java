/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * a request to the BugHD server. There is no server here, so sending always fails with w.
 */
package im.fir.sdk;

abstract class ak {
	final k config;

	ak(k config) {
		this.config = config;
	}

	/** Sends the request and returns the server's answer. */
	String a() throws w, v {
		throw new w("No BugHD server to send " + getClass().getSimpleName() + " to");
	}
}
