package com.solralix.x116.Analytics;

import android.support.v4.app.FragmentActivity;

/**
 * Like AnalyticBaseActivity: each resume reports the subclass's simple class name.
 */
public class AnalyticBaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onResume() {
		super.onResume();
		Analytic.onAnalyticEvent(getClass().getSimpleName());
	}

	/** Reports the screen again, as when it is resumed. */
	protected void resetAnalyticsOnResume() {
		Analytic.onAnalyticEvent(getClass().getSimpleName());
	}
}
