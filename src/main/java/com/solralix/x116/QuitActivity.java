package com.solralix.x116;

import android.app.Activity;
import android.os.Bundle;

/** Closes the app: started with "quit" on top of the last screen, it finishes at once. */
public class QuitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without "quit" set to true, the activity stays open.
		if (getIntent().getBooleanExtra("quit", false)) {
			finish();
		}
	}
}
