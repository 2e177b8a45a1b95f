/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the user named in reports. The app names no user, so it holds nothing.
 */
package im.fir.sdk;

public final class t {
}
