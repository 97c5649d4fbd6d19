package com.solralix.x116.Analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt: each event is written to the log.
 */
public class Analytic {

	public static void onAnalyticEvent(String event) {
		// Only the event name is logged.
		Log.i("Analytic", event);
	}
}
