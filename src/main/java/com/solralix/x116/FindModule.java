package com.solralix.x116;

import com.solralix.local.UserNotifyTool;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;
import com.solralix.x116.http.ServerStub;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The finds: how many new ones the server has for the user (update_key 100).
 */
public class FindModule {

	public static void startFind() {
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				HashMap<String, String> paras = new HashMap<String, String>();
				paras.put("uid", SolraLixDragonApp.myuserid);
				paras.put("token", SolraLixDragonApp.token);
				return ServerStub.JSONRequest(ServerStub.buildURL(paras, Constants.FINDS_URL), false);
			}

			@Override
			protected void onPostExecute(JSONObject json) {
				super.onPostExecute(json);
				if (json != null && json.optInt("status") == 200) {
					UserNotifyTool.setNewFindCount(json.optInt("attachment"));
					SolraLixDragonApp.sendBubbleUpdate(100);
				}
			}
		}.executeA();
	}
}
