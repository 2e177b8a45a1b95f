/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * thrown when the server's answer cannot be read.
 */
package im.fir.sdk;

final class v extends Exception {
	v(String message, Throwable cause) {
		super(message, cause);
	}
}
