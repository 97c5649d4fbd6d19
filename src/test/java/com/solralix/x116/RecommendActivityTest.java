/*
 * Tests for the web screen opened with a "url" extra. They cover the URL it loads with uid, token
 * and appid appended, the back key, the no-network toast, and "ft" route links that start another
 * screen or finish this one. They also cover links caught by the page's WebViewClient, which share
 * to WeChat, checked through the stub IWXAPI's lastReq, or open a homepage.
 */
package com.solralix.x116;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solralix.x116.entity.StarPoint;
import com.solralix.x116.fragments.AboutVipFragment;
import com.solralix.x116.fragments.HomepageFragment;
import com.solralix.x116.http.Constants;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class RecommendActivityTest extends ServerTest {

	private static RecommendActivity open(String url) {
		Intent intent = new Intent(SolraLixDragonApp.app, RecommendActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
	}

	private static WebView web(RecommendActivity activity) {
		return (WebView) activity.findViewById(R.id.applist);
	}

	@Test
	public void thePageLoadsWithUidTokenAndAppidAndBackGoesBackThenCloses() {
		// The token is set before opening because the expected URL carries token=t1.
		SolraLixDragonApp.token = "t1";
		RecommendActivity activity = open("http://example.com/page?a=1");
		WebView web = web(activity);
		// The page URL already has a query (?a=1), so the parameters are expected to follow with
		// "&".
		assertEquals("http://example.com/page?a=1&uid=" + SolraLixDragonApp.user.getId() + "&token=t1&appid="
				+ Constants.PID, shadowOf(web).getLastLoadedUrl());
		// The shadow's canGoBack flag picks the branch: with history, back calls goBack once and
		// the screen stays open; without history, the screen finishes.
		shadowOf(web).setCanGoBack(true);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		shadowOf(web).setCanGoBack(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withNoNetworkThePageToastsNoNetwork() {
		ConnectivityManager cm = (ConnectivityManager) SolraLixDragonApp.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as offline, so the screen is expected to toast no_network
		// and load no URL at all.
		shadowOf(cm).setActiveNetworkInfo(null);
		RecommendActivity activity = open("http://example.com/page");
		assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(web(activity)).getLastLoadedUrl());
	}

	@Test
	public void routesOpenTheFeedbackAndTheVipPage() {
		// ft=16 finishes the screen at once. The stub FeedbackAgent logs exactly one line under
		// its tag, which shows that startFeedbackActivity was called.
		assertTrue(open("http://m.ixingji.com/x?ft=16&params=5").isFinishing());
		assertEquals(1, ShadowLog.getLogsForTag("FeedbackAgent").size());
		RecommendActivity activity = open("http://m.ixingji.com/x?ft=2&params=5");
		assertEquals(AboutVipFragment.class, shadowOf(activity).getNextStartedActivity().getSerializableExtra("fragmentclass"));
	}

	@Test
	public void ft32OpensTheServersStarPoint() {
		RecommendActivity activity = open("http://m.ixingji.com/x?ft=32&params=p3");
		// The point lookup goes to the stub server, and idling lets its answer reach the main
		// thread before the started activity is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
		StarPoint point = (StarPoint) next.getSerializableExtra("slm");
		// The title and nickname come from the stub's data file, so the point passed on is the
		// server's point, with its user attached.
		assertEquals("Who's going to the signing?", point.getTitle());
		assertEquals("Leo", point.getUser().getNickname());
	}

	@Test
	public void aRouteWithoutParamsOpensAndAPointTheServerLacksOpensNothing() {
		// ft=1 starts MoreScoreActivity even though the link has no params.
		RecommendActivity activity = open("http://m.ixingji.com/x?ft=1&from=menu");
		assertEquals(MoreScoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The stub's star/point finds no post with this id and answers 404, so nothing is started.
		activity = open("http://m.ixingji.com/x?ft=32&params=gone");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theShareMenuHandsThePageToWeChatAndAHomepageLinkOpensTheHomepage() {
		RecommendActivity activity = open("http://example.com/page");
		WebView web = web(activity);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The share link is percent-encoded; the asserts expect the decoded title and URL on the
		// request.
		client.shouldOverrideUrlLoading(web, "ixingji://webshare?title=Hello%20there&content=Text&share_url=http%3A%2F%2Fexample.com%2Fs");
		// Menu item 1 is expected to send to scene 0, which the stub Req describes as a chat.
		activity.onContextItemSelected(new RoboMenuItem(1));
		SendMessageToWX.Req req = (SendMessageToWX.Req) SolraLixDragonApp.api.lastReq;
		assertEquals("Hello there", req.message.title);
		assertEquals("http://example.com/s", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals(0, req.scene);
		// A homepage link with id 1001 is expected to open HomepageFragment with guid "1001" in
		// its bundle.
		client.shouldOverrideUrlLoading(web, Constants.URL_HOMEPAGE + "1001");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomepageFragment.class, next.getSerializableExtra("fragmentclass"));
		assertEquals("1001", next.getBundleExtra("bundle").getString("guid"));
	}
}
