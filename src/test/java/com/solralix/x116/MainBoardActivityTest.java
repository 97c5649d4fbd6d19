/*
 * Tests the board-and-app chooser. Opening a board pushes one fragment, and tapping an app asks
 * the server to switch the user's app id. On success, Constants.PID is set, BoardActivity starts
 * and the chooser finishes; on failure, a toast shows and the old pid stays. A recreate check
 * makes sure the opened board's app list comes back.
 */
package com.solralix.x116;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solralix.x116.http.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainBoardActivityTest extends ServerTest {

	/** Opens the first board and taps its second app (Star B, pid 134). */
	private static MainBoardActivity switchToStarB() {
		MainBoardActivity activity = Robolectric.setupActivity(MainBoardActivity.class);
		// The item click posts the fragment change, so the main looper is idled before the back
		// stack is counted.
		shadowOf(list(activity)).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		ListView apps = list(activity);
		// The row at adapter position 2 is the app whose switch the tests expect as pid 134, and
		// the idle lets the server reply be handled.
		apps.getAdapter().getView(2, null, apps).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static ListView list(MainBoardActivity activity) {
		// The list is the first child of the root view of whichever fragment the container shows
		// at the time.
		return (ListView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.main_boardfragment_container).getView()).getChildAt(0);
	}

	@Test
	public void aBoardsAppSwitchesOnTheServerAndOpensTheSquare() throws Exception {
		signIn("1001");
		MainBoardActivity activity = switchToStarB();
		assertEquals(134, server.data.getJSONObject("users").getJSONObject("1001").getInt("appid"));
		assertEquals("134", Constants.PID);
		assertEquals(BoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anOpenBoardComesBackWhenTheSystemRecreatesTheScreen() {
		ActivityController<MainBoardActivity> controller = Robolectric.buildActivity(MainBoardActivity.class).setup();
		shadowOf(list(controller.get())).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// Three entries after the recreate show that the opened board's app list came back, not
		// the board list.
		assertEquals(3, ((ListView) controller.get().findViewById(R.id.app_listview)).getCount());
	}

	@Test
	public void aFailedSwitchToasts() throws Exception {
		signIn("1001");
		// Overriding the id with 9999 after sign-in makes the switch fail, as the assertions show.
		// PID stays 133 and no activity starts.
		SolraLixDragonApp.myuserid = "9999";
		MainBoardActivity activity = switchToStarB();
		assertEquals(activity.getString(R.string.get_appdate_error), ShadowToast.getTextOfLatestToast());
		assertEquals("133", Constants.PID);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
