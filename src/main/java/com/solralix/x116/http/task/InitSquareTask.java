/*
 * Loads the current app's square page in the background and keeps the answer in preferences, keyed
 * by the app id. If the server gives no usable answer, the last kept answer for that app is used.
 * onPostExecute tells the listener whether the page came from the server, came from the saved
 * copy, or could not be had.
 */
package com.solralix.x116.http.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.entity.Page;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;
import com.solralix.x116.http.ServerStub;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Loads the current app's square from the server and keeps the answer; without an answer, the
 * last one kept is used.
 */
public class InitSquareTask extends AsyncTask<Void, Void, Page> {

	public interface OnGetInitSquareListener {
		public void onGetServerData(Page page);

		public void onGetLocalData(Page page);

		public void onGetDataError();
	}

	private OnGetInitSquareListener listener;
	/**
	 * Set in doInBackground and read in onPostExecute to choose which listener method runs.
	 */
	private boolean fromServer;

	public InitSquareTask(OnGetInitSquareListener listener) {
		this.listener = listener;
	}

	@Override
	protected Page doInBackground(Void... params) {
		SharedPreferences saved = SolraLixDragonApp.app.getSharedPreferences("square", Context.MODE_PRIVATE);
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("uid", SolraLixDragonApp.myuserid);
		paras.put("token", SolraLixDragonApp.token);
		paras.put("appid", Constants.PID);
		paras.put("sid", Constants.SID);
		JSONObject json = ServerStub.JSONRequest(ServerStub.buildURL(paras, Constants.SQUARE_URL), false);
		try {
			if (json != null && json.optInt("status") == 200 && json.optJSONObject("attachment") != null) {
				json = json.optJSONObject("attachment");
				// Keyed by Constants.PID, so each app keeps its own square; commit writes
				// synchronously here on the background thread.
				saved.edit().putString(Constants.PID, json.toString()).commit();
				fromServer = true;
			} else if (saved.contains(Constants.PID)) {
				json = new JSONObject(saved.getString(Constants.PID, null));
			} else {
				return null;
			}
		} catch (org.json.JSONException e) {
			return null;
		}
		Page page = new Page();
		page.fillThis(json);
		return page;
	}

	@Override
	protected void onPostExecute(Page page) {
		super.onPostExecute(page);
		// null means neither the server nor the saved copy gave a page.
		if (page == null) {
			listener.onGetDataError();
		} else if (fromServer) {
			listener.onGetServerData(page);
		} else {
			listener.onGetLocalData(page);
		}
	}
}
