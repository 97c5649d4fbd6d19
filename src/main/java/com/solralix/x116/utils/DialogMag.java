package com.solralix.x116.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogMag {

	/** The waiting dialog: a title, a message and a spinner. */
	public static Dialog buildDialog2(Context context, String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// Back can dismiss it. The dialog is returned unshown, so the caller must show it.
		dialog.setCancelable(true);
		return dialog;
	}
}
