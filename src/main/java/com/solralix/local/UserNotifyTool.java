package com.solralix.local;

import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;

/**
 * The counts of new finds and new visitors that the drawer's tips show.
 */
public class UserNotifyTool {

	/**
	 * Static, so the counts live only as long as the process and start at 0.
	 */
	private static int newFindCount;
	private static int newVisitorCount;

	public static int getNewFindCount() {
		return newFindCount;
	}

	public static void setNewFindCount(int count) {
		newFindCount = count;
	}

	public static int getNewVisitorCount() {
		return newVisitorCount;
	}

	public static void setNewVisitorCount(int count) {
		newVisitorCount = count;
	}

	public static int getVisitorAndFindCount() {
		// The drawer's total: finds plus visitors.
		return newFindCount + newVisitorCount;
	}

	/** The finds are seen: the count goes to 0, here and on the server. */
	public static void updateFindNums() {
		// The count is zeroed and the bubble sent before the server call, so the tip clears at
		// once even if the request fails.
		newFindCount = 0;
		SolraLixDragonApp.sendBubbleUpdate(100);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				SolraLixDragonApp.request(Constants.FINDS_SEEN_URL);
				return null;
			}
		}.executeA();
	}
}
