/*
 * Stand-in for the Facebook SDK 3 UiLifecycleHelper (a sign-in and social service), which follows
 * an Activity's lifecycle for the session and for dialogs shown through the SDK. No session is
 * opened and no SDK dialog is shown here, so there is nothing to follow or to report.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Hands the result of an SDK dialog to dialogCallback. No SDK dialog is ever pending here,
	 * so no result belongs to one and the callback is not called.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback dialogCallback) {
	}
}
