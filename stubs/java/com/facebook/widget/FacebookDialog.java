/*
 * Stand-in for the Facebook SDK 3 FacebookDialog (a social service). The app only names its
 * callback and pending call when it hands activity results to UiLifecycleHelper.
 */
package com.facebook.widget;

import android.os.Bundle;

public class FacebookDialog {

	/** Told how a dialog that was shown through the SDK ended. */
	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	/** A dialog shown through the SDK that has not returned yet. */
	public static class PendingCall {
	}
}
