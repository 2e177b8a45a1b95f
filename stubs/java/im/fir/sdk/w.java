/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * thrown when a request could not be sent.
 */
package im.fir.sdk;

final class w extends Exception {
	w(String message) {
		super(message);
	}
}
