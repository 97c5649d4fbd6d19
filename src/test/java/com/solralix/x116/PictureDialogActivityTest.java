/*
 * Robolectric tests for the picture dialog screen, each run against the fresh stub server that
 * ServerTest starts. open builds the activity from an intent that carries the file list, the start
 * page and an optional star point, and a point also turns on the like button. The tests then read
 * the page tip, click like and drain the main looper, or swap in an album adapter and wait for its
 * pictures to arrive.
 */
package com.solralix.x116;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralix.x116.adapter.MediaShowFragmentAdapter;
import com.solralix.x116.data.CycleImageItem;
import com.solralix.x116.entity.ArrayList;
import com.solralix.x116.entity.StarPoint;
import com.solralix.x116.entity.XFile;
import com.solralix.x116.http.Constants;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PictureDialogActivityTest extends ServerTest {

	/**
	 * showlike is true only when a point is given, and like is always true, which is why the
	 * unliking test expects the like_on icon right after opening.
	 */
	private static PictureDialogActivity open(ArrayList<XFile> files, int index, StarPoint point) {
		Intent intent = new Intent(SolraLixDragonApp.app, PictureDialogActivity.class).putExtra("files", files)
				.putExtra("index", index).putExtra("showlike", point != null).putExtra("like", true).putExtra("starpoint", point);
		return Robolectric.buildActivity(PictureDialogActivity.class, intent).setup().get();
	}

	private static String tip(PictureDialogActivity activity) {
		return ((TextView) activity.findViewById(R.id.tip)).getText().toString();
	}

	@Test
	public void tipShowsThePageAndFollowsPaging() throws Exception {
		ArrayList<XFile> files = new ArrayList<XFile>();
		// Three files with mids star1 to star3 make the tip's total 3.
		for (int i = 1; i <= 3; i++) {
			XFile file = new XFile();
			file.fillThis(new JSONObject().put("mid", "star" + i));
			files.add(file);
		}
		// The index is zero-based, so page 1 shows as "2/3", and each setCurrentItem below moves
		// the tip with it.
		PictureDialogActivity activity = open(files, 1, null);
		assertEquals("2/3", tip(activity));
		activity.pager.setCurrentItem(2);
		assertEquals("3/3", tip(activity));
		activity.pager.setCurrentItem(0);
		assertEquals("1/3", tip(activity));
	}

	@Test
	public void unlikingTellsTheServerAndBroadcasts() throws Exception {
		StarPoint point = new StarPoint();
		// The point is filled from the stub's archive basics. The asserts below use the stub's
		// like key "id/mid", here "1/star1" for this point's first photo.
		point.fillThis(server.data.getJSONObject("archive").getJSONObject("basics"));
		PictureDialogActivity activity = open(point.getPhotos(), 0, point);
		// A one-element array lets the anonymous receiver count broadcasts while the variable
		// stays final.
		final int[] broadcasts = {0};
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts[0]++;
			}
		}, new IntentFilter("com.solralix.update.action"));
		ImageView like = (ImageView) activity.findViewById(R.id.like);
		assertEquals(R.drawable.like_on, shadowOf(like.getDrawable()).getCreatedFromResId());
		like.performClick();
		// Draining the main looper applies the answer to the request, which runs in line under
		// ServerTest, before the icon and the stub's likes are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(server.data.getJSONObject("likes").has("1/star1"));
		assertEquals(R.drawable.like_off, shadowOf(like.getDrawable()).getCreatedFromResId());
		assertEquals(1, broadcasts[0]);
		// Liking again puts the key back on the server, but the count stays at 1, so only the
		// unlike is expected to broadcast.
		like.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.data.getJSONObject("likes").has("1/star1"));
		assertEquals(1, broadcasts[0]);
	}

	@Test
	public void albumPagesShowTheirPictures() throws Exception {
		// The screen opens with no files, and its adapter is then replaced by one with two album
		// pictures.
		PictureDialogActivity activity = open(new ArrayList<XFile>(), 0, null);
		MediaShowFragmentAdapter album = new MediaShowFragmentAdapter(activity.getSupportFragmentManager(),
				Arrays.asList(new CycleImageItem(Constants.PIC_URL + "star1"), new CycleImageItem(Constants.PIC_URL + "star2")), 1);
		activity.pager.setAdapter(album);
		// Idling attaches the adapter's pages, so the pager has two children to look into.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, album.getCount());
		assertEquals(2, activity.pager.getChildCount());
		ImageView picture = (ImageView) activity.pager.getChildAt(0).findViewById(R.id.picture);
		// Picasso loads on its own threads and hands the picture over after a delay on the test's clock.
		for (int i = 0; i < 100 && width(picture) != 120; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		assertEquals(120, width(picture));
	}

	private static int width(ImageView picture) {
		return ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth();
	}
}
