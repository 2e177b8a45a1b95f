/*
 * Stand-in for the Facebook SDK 3 session (a sign-in service). The app only names the session in
 * its status callback; no session is ever opened here.
 */
package com.facebook;

public class Session {

	/** Told when a session changes state. */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
}
