/*
 * Runs NewsService once or twice against the stub server's news for user 1001. It checks what the
 * board screen shows: tab bubble counts, the letter tip, the find and visitor tips, and how they
 * clear. startWithNews clears the notice map that NotifyBroadcastReceiver shares before the board
 * starts, so notices from an earlier test do not add up.
 */
package com.solralix.x116;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solralix.service.NewsService;
import com.solralix.widget.ListenerLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsServiceTest extends ServerTest {

	private BoardActivity activity;

	private void startWithNews() throws Exception {
		signIn("1001");
		NotifyBroadcastReceiver.noticesMap.clear();
		activity = Robolectric.setupActivity(BoardActivity.class);
		// The service is run by hand with start id 1, and the looper is idled so its results reach
		// the screen before the assertions.
		Robolectric.buildService(NewsService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView bubble(int tab) {
		return ((ListenerLayout) BoardActivityTest.tabs(activity).getChildAt(tab)).getNewsText();
	}

	private TextView tip(int id) {
		return (TextView) activity.findViewById(id);
	}

	@Test
	public void countsReachTheTabBubbles() throws Exception {
		startWithNews();
		assertEquals("5", bubble(0).getText().toString());
		assertEquals(View.VISIBLE, bubble(0).getVisibility());
		// A tab bubble shows either a count or the letter N. The fifth tab gets neither and stays
		// invisible.
		assertEquals("N", bubble(1).getText().toString());
		assertEquals("5", bubble(2).getText().toString());
		assertEquals(View.INVISIBLE, bubble(4).getVisibility());
	}

	@Test
	public void noticesAndLettersReachTheLetterTipOnceARun() throws Exception {
		startWithNews();
		// A second run with start id 2 must not count the same notices again, so the tip still
		// shows 2.
		Robolectric.buildService(NewsService.class).create().startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", tip(R.id.letter_new).getText().toString());
		assertEquals(View.VISIBLE, tip(R.id.letter_new_menu).getVisibility());
		activity.findViewById(R.id.msg).performClick();
		// Opening the messages empties the shared notice map.
		assertTrue(NotifyBroadcastReceiver.noticesMap.isEmpty());
	}

	@Test
	public void noticesWithoutLettersShowTheLetterTip() throws Exception {
		JSONObject news = server.data.getJSONObject("news").getJSONObject("1001");
		news.put("letters", new JSONObject());
		// With letters emptied and one notice removed, the single remaining notice still shows the
		// tip with 1. The two notices of type 138 added for the next run keep it visible.
		news.getJSONArray("notices").remove(1);
		startWithNews();
		assertEquals("1", tip(R.id.letter_new).getText().toString());
		assertEquals(View.VISIBLE, tip(R.id.letter_new).getVisibility());
		news.getJSONArray("notices").put(new JSONObject().put("type", 138)).put(new JSONObject().put("type", 138));
		Robolectric.buildService(NewsService.class).create().startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, tip(R.id.letter_new).getVisibility());
	}

	@Test
	public void newFindsAndVisitorsShowTheirTipsAndSeenFindsClear() throws Exception {
		startWithNews();
		assertEquals("4", tip(R.id.find_new_tips).getText().toString());
		assertEquals("2", tip(R.id.visicount_new).getText().toString());
		// Tapping get_more_score marks the finds as seen, so the tip hides and the server's finds
		// count goes to 0.
		activity.findViewById(R.id.get_more_score).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, tip(R.id.find_new_tips).getVisibility());
		assertEquals(0, server.data.getJSONObject("news").getJSONObject("1001").getInt("finds"));
	}
}
