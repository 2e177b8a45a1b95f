/*
 * Static helpers that build a spinner-style ProgressDialog with a given message and cancel or hide
 * a dialog, doing nothing when passed null.
 */
package com.selmemex.nuband.helper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogHelper {
	public static ProgressDialog createProgressDialog(Context context,
			String message) {
		ProgressDialog mpDialog = new ProgressDialog(context);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage(message);

		return mpDialog;
	}

	public static void cancelDialog(Dialog dialog) {
		if (dialog != null)
			dialog.cancel();
	}

	public static void hideDialog(Dialog dialog) {
		if (dialog != null)
			dialog.hide();
	}
}
