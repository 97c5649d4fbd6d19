/*
 * Forwards error and info messages, with their tag, to Android's log.
 */
package com.solralix.x116.utils;

import android.util.Log;

/** The app's log. */
public class dLog {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
