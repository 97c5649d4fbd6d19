package com.solralix.x116.Analytics;

import android.support.v4.app.FragmentActivity;

public class AnalyticBaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onResume() {
		super.onResume();
		Analytic.onAnalyticEvent(getClass().getSimpleName());
	}
}
