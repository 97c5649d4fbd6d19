/*
 * Smoke tests that need no server: each one sets up a single screen and checks its application
 * object, its content view or its keyboard mode.
 */
package com.solralix.x116;

import static org.junit.Assert.*;

import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

	@Test
	public void concernRelationShowsMessageList() {
		ConcernRelationActivity activity = Robolectric.setupActivity(ConcernRelationActivity.class);
		// The activity must run on the same application object that the app keeps in its static
		// app field.
		assertSame(activity.getApplication(), SolraLixDragonApp.app);
		assertTrue(shadowOf(activity).getContentView() instanceof ListView);
	}

	@Test
	public void postingShowsItsFieldWithVisibleKeyboard() {
		PostingActivity activity = Robolectric.setupActivity(PostingActivity.class);
		assertTrue(activity.findViewById(R.id.posting_edt) instanceof EditText);
		// Masking with SOFT_INPUT_MASK_STATE leaves only the state bits, so adjust flags set in
		// the same mode don't change the comparison.
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE,
				activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
	}
}
