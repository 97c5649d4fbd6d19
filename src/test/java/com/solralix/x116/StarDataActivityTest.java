/*
 * Tests for the star data screen, fed by the stub's "archive" section. Each of the four tabs, when
 * clicked, turns red, takes its own background drawable and shows its section's title. A section
 * missing from the data, or no server at all, shows no_data instead.
 */
package com.solralix.x116;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StarDataActivityTest extends ServerTest {

	private static String shown(StarDataActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the tab first, so every check is made on the state that click leaves behind.
	 */
	private static void assertTab(StarDataActivity activity, int tab, int background, String title) {
		TextView view = (TextView) activity.findViewById(tab);
		view.performClick();
		assertEquals(Color.RED, view.getCurrentTextColor());
		assertEquals(background, shadowOf(view.getBackground()).getCreatedFromResId());
		assertEquals(title, shown(activity, R.id.title));
	}

	@Test
	public void eachTabShowsItsSectionFromTheServer() {
		StarDataActivity activity = Robolectric.setupActivity(StarDataActivity.class);
		assertEquals("Basics", shown(activity, R.id.title));
		assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.basic)).getCurrentTextColor());
		// Basics shows the two photos; the other tabs below are expected to clear them to 0.
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.photos)).getChildCount());
		assertTab(activity, R.id.bignews, R.drawable.mid_select, "Memorabilia");
		// Selecting another tab turns the previous one back to black.
		assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.basic)).getCurrentTextColor());
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.photos)).getChildCount());
		assertTab(activity, R.id.honour, R.drawable.mid_select, "Honours");
		assertTab(activity, R.id.works, R.drawable.right_select, "Works");
		assertTab(activity, R.id.basic, R.drawable.left_select, "Basics");
	}

	@Test
	public void aSectionMissingFromTheDataShowsNoData() throws Exception {
		// The stub's star/archive hands out its live archive object, so removing honour here,
		// before the screen loads, reaches the screen.
		server.data.getJSONObject("archive").remove("honour");
		StarDataActivity activity = Robolectric.setupActivity(StarDataActivity.class);
		activity.findViewById(R.id.honour).performClick();
		assertEquals(activity.getString(R.string.no_data), shown(activity, R.id.title));
	}

	@Test
	public void withNoServerTheScreenShowsNoData() {
		// Nulling the field makes ServerTest's @After skip the second stop.
		server.stop();
		server = null;
		StarDataActivity activity = Robolectric.setupActivity(StarDataActivity.class);
		assertEquals(activity.getString(R.string.no_data), shown(activity, R.id.title));
		assertEquals(activity.getString(R.string.no_data), shown(activity, R.id.content));
	}
}
