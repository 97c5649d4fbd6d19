package com.solralix.x116;

import com.solralix.local.UserNotifyTool;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;

import org.json.JSONObject;

/**
 * The finds: how many new ones the server has for the user (update_key 100).
 */
public class FindModule {

	/**
	 * The request runs off the main thread; the count changes in onPostExecute.
	 */
	public static void startFind() {
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				return SolraLixDragonApp.request(Constants.FINDS_URL);
			}

			@Override
			protected void onPostExecute(JSONObject json) {
				super.onPostExecute(json);
				// On failure the count and bubble stay as they were.
				if (json != null) {
					// optInt gives 0 when "attachment" is missing or not a number.
					UserNotifyTool.setNewFindCount(json.optInt("attachment"));
					SolraLixDragonApp.sendBubbleUpdate(100);
				}
			}
		}.executeA();
	}
}
