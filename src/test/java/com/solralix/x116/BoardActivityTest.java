/*
 * Robolectric tests of the board screen against the stub server from ServerTest. They cover the
 * tab strip built from the server's reply and the pictures Picasso loads into the first page's
 * header. They also cover the extra task tab for user 1003, tabs kept from an earlier start when
 * the server is gone, the registration gate on the personal page, a start from a saved account,
 * and the order in which back closes the menu, warns and quits.
 */
package com.solralix.x116;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solralix.widget.ListenerLayout;
import com.solralix.x116.fragments.HomepageFragment;
import com.solralix.x116.utils.SolralixBitmapDisplayer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class BoardActivityTest extends ServerTest {

	/**
	 * NewsServiceTest also reads the tab bubbles through this.
	 */
	static LinearLayout tabs(BoardActivity activity) {
		return (LinearLayout) activity.findViewById(R.id.square_tabs);
	}

	static String tab(BoardActivity activity, int i) {
		return ((ListenerLayout) tabs(activity).getChildAt(i)).getTitleText().getText().toString();
	}

	/** The picture that Picasso puts in the view, once it has come. */
	private static Bitmap loaded(ImageView view) throws Exception {
		// Picasso loads off the main thread, so each round sleeps for its worker and then runs the
		// main looper's delayed work. There are at most 100 rounds; if no bitmap arrives, the cast
		// below fails.
		for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The stub server's file for a picture's URL. */
	private static Bitmap pic(String url) throws Exception {
		// The file name is the URL's last path segment, so a URL ending in /pic/star1 reads
		// stubs/pics/star1.png.
		byte[] png = Files.readAllBytes(Paths.get("stubs/pics", Uri.parse(url).getLastPathSegment() + ".png"));
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theStartShowsTheServersTabsAndPictures() throws Exception {
		signIn(null);
		BoardActivity activity = Robolectric.setupActivity(BoardActivity.class);
		// The stub server's data gives five tabs, and only the first shows its bottom line as the
		// selected one.
		assertEquals(5, tabs(activity).getChildCount());
		assertEquals("Square", tab(activity, 0));
		assertTrue(((ListenerLayout) tabs(activity).getChildAt(0)).getBottomLine().isShown());
		assertFalse(((ListenerLayout) tabs(activity).getChildAt(1)).getBottomLine().isShown());
		// The first pager page holds a ListView. Its first row is the header, with the background
		// picture at child 0 and the round timeline picture at child 1.
		ListView page = (ListView) ((ViewGroup) activity.squarePager.getChildAt(0)).getChildAt(0);
		ViewGroup head = (ViewGroup) page.getAdapter().getView(0, null, page);
		JSONObject square = server.data.getJSONObject("squares").getJSONObject("133");
		assertTrue(loaded((ImageView) head.getChildAt(0)).sameAs(pic(square.getJSONObject("background").getString("image_value"))));
		// NATIVE graphics mode makes sameAs compare real pixels, so the expected avatar is the
		// stub picture passed through the same circle cut.
		Bitmap round = SolralixBitmapDisplayer.getRoundedCornerBitmap(pic(square.getJSONObject("timeline").getString("image_value")));
		assertTrue(loaded((ImageView) head.getChildAt(1)).sameAs(round));
	}

	@Test
	public void rightOneHundredTwoAddsTheTaskManTab() throws Exception {
		// User 1003 gets a sixth tab at the end, labelled task_man.
		signIn("1003");
		BoardActivity activity = Robolectric.setupActivity(BoardActivity.class);
		assertEquals(6, tabs(activity).getChildCount());
		assertEquals(activity.getString(R.string.task_man), tab(activity, 5));
	}

	@Test
	public void withNoServerTheSavedTabsShowOrInitFails() throws Exception {
		signIn(null);
		// With no server and nothing kept yet, the start fails with a toast. After one start with
		// the server, a third start without it still builds five tabs, so the tabs must have been
		// kept from that run.
		server.stop();
		server = null;
		Robolectric.setupActivity(BoardActivity.class);
		assertEquals("Init fail!", ShadowToast.getTextOfLatestToast());
		startServer();
		Robolectric.setupActivity(BoardActivity.class);
		server.stop();
		server = null;
		assertEquals(5, tabs(Robolectric.setupActivity(BoardActivity.class)).getChildCount());
	}

	@Test
	public void thePersonalPageNeedsARegisteredUser() throws Exception {
		signIn(null);
		BoardActivity activity = Robolectric.setupActivity(BoardActivity.class);
		// Without a user id the tap leads to registration. Once signed in as 1001, the same
		// activity opens the homepage with that guid, so the check reads the sign-in at tap time.
		activity.findViewById(R.id.personal_fwd).performClick();
		assertEquals(RegisterAndBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		signIn("1001");
		activity.findViewById(R.id.personal_fwd).performClick();
		Intent homepage = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomepageFragment.class, homepage.getSerializableExtra("fragmentclass"));
		assertEquals("1001", homepage.getBundleExtra("bundle").getString("guid"));
	}

	@BeforeClass
	public static void saveMiasAccountForSignedInApp() {
		// Set for the whole class before any activity starts, so the application configured in
		// aSavedAccountStartsSignedIn can find account 1001. It is cleared after the class so that
		// later classes do not see it.
		System.setProperty("start.uid", "1001");
	}

	@AfterClass
	public static void forgetMiasAccount() {
		System.clearProperty("start.uid");
	}

	@Test
	@Config(application = StartApp.SignedInApp.class)
	public void aSavedAccountStartsSignedIn() throws Exception {
		// There is no signIn call here, so the guid 1001 can only come from the configured
		// application.
		BoardActivity activity = Robolectric.setupActivity(BoardActivity.class);
		activity.findViewById(R.id.personal_fwd).performClick();
		Intent homepage = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomepageFragment.class, homepage.getSerializableExtra("fragmentclass"));
		assertEquals("1001", homepage.getBundleExtra("bundle").getString("guid"));
	}

	@Test
	public void backClosesThePublishMenuThenTwoBacksQuit() throws Exception {
		signIn(null);
		BoardActivity activity = Robolectric.setupActivity(BoardActivity.class);
		activity.showPubishMenu();
		// The first back only hides the publish menu and shows no toast. The second shows
		// try_again without finishing. The third finishes the activity and starts QuitActivity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.popup.isShow());
		assertNull(ShadowToast.getLatestToast());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertEquals(QuitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
