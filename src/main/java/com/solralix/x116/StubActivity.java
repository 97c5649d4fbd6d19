package com.solralix.x116;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.solralix.x116.Analytics.AnalyticBaseFragmentActivity;

/**
 * Shows the Fragment class of the "fragmentclass" extra, with the "bundle" extra as its arguments.
 */
public class StubActivity extends AnalyticBaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before any content is added, so it comes before the fragment
		// transaction.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On recreation the fragment manager restores the fragment, so adding it again would show
		// it twice.
		if (savedInstanceState == null) {
			Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra("fragmentclass");
			// The class needs a public no-argument constructor; a missing "bundle" extra gives it
			// null arguments.
			Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), getIntent().getBundleExtra("bundle"));
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
