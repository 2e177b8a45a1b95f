/*
 * Stand-in for the Facebook SDK 3 app-events logger (a sign-in and social service). There is no
 * Facebook service here, so activations are not reported anywhere.
 */
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

	/** Marks the app as active; nothing is reported without the service. */
	public static void activateApp(Context context) {
	}

	/** Marks the app as inactive; nothing is reported without the service. */
	public static void deactivateApp(Context context) {
	}
}
