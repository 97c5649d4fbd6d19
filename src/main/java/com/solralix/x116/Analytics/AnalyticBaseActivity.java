package com.solralix.x116.Analytics;

import android.app.Activity;

/**
 * Every subclass reports its own simple class name on each resume.
 */
public class AnalyticBaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		// getClass() gives the subclass, so the event names the screen actually shown.
		Analytic.onAnalyticEvent(getClass().getSimpleName());
	}
}
