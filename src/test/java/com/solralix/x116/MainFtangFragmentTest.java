/*
 * Tests the square post list hosted in StubActivity. It covers rows built from the server's posts,
 * the head pager of best posts, row recycling, the name tap and refresh. Each test opens the
 * fragment through open(), which also keeps the activity for later intent checks. The row adapter
 * is found by unwrapping the header adapter that the list uses.
 */
package com.solralix.x116;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solralix.x116.adapter.EateryListAdapter;
import com.solralix.x116.fragments.HomepageFragment;
import com.solralix.x116.fragments.MainFtangFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MainFtangFragmentTest extends ServerTest {

	private StubActivity activity;

	/**
	 * The fragment class and its arguments go in the fragmentclass and bundle extras, and the tab
	 * argument selects the square posts.
	 */
	private ListView open() {
		Bundle bundle = new Bundle();
		bundle.putString("tab", "square");
		Intent intent = new Intent(SolraLixDragonApp.app, StubActivity.class)
				.putExtra("fragmentclass", MainFtangFragment.class).putExtra("bundle", bundle);
		activity = Robolectric.buildActivity(StubActivity.class, intent).setup().get();
		return (ListView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()).getChildAt(0);
	}

	private static EateryListAdapter rows(ListView list) {
		// The list has header views, so its own adapter wraps the rows' adapter, and counting on
		// the wrapper would include the headers.
		return (EateryListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theListShowsTheServersPostsWithALongNickCut() {
		ListView list = open();
		assertEquals(7, rows(list).getCount());
		View row = rows(list).getView(1, null, list);
		// A long nick is cut and ends with three dots.
		assertEquals("Stardust...", text(row, R.id.name));
		// A best post's title may begin with the best mark and a space, which are stripped before
		// comparing.
		assertEquals("Fan meeting photos", text(row, R.id.title).replace(activity.getString(R.string.best_mark) + " ", ""));
		assertEquals(View.VISIBLE, row.findViewById(R.id.task_man_icon).getVisibility());
		assertEquals(View.GONE, rows(list).getView(2, null, list).findViewById(R.id.task_man_icon).getVisibility());
	}

	@Test
	public void sevenHeadPostsGivePagesOfThreeThreeAndOne() throws Exception {
		JSONArray posts = server.data.getJSONArray("posts");
		for (int i = 0; i < posts.length(); i++) {
			// Marking all seven posts as best puts seven in the head pager. At three a page that
			// gives pages of 3, 3 and 1, so the count is 3.
			posts.getJSONObject(i).put("best", 1);
		}
		ViewPager head = (ViewPager) open().getChildAt(0);
		assertEquals(3, head.getAdapter().getCount());
	}

	@Test
	public void aRecycledRowOfAPostWithoutPhotosShowsNoPicture() {
		ListView list = open();
		View row = rows(list).getView(0, null, list);
		// Passing the first row back as convertView checks that a post without photos clears the
		// picture left by the earlier post.
		rows(list).getView(2, row, list);
		assertNull(((ImageView) row.findViewById(R.id.pic)).getDrawable());
	}

	@Test
	public void aNameTapOpensTheHomepageWithTheGuid() {
		ListView list = open();
		rows(list).getView(0, null, list).findViewById(R.id.name).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomepageFragment.class, next.getSerializableExtra("fragmentclass"));
		assertEquals("1001", next.getBundleExtra("bundle").getString("guid"));
	}

	@Test
	public void aRefreshShowsWhatTheServerHoldsNow() throws Exception {
		ListView list = open();
		// Moving one post to another tab on the server leaves six square posts, so after refresh
		// the list must hold 6 and not 7 or 13.
		server.data.getJSONArray("posts").getJSONObject(0).put("tab", "other");
		((MainFtangFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).refresh();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(6, rows(list).getCount());
	}
}
