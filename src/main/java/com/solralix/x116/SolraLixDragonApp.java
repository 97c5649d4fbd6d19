package com.solralix.x116;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.content.LocalBroadcastManager;

import com.solralix.local.UserInfoSp;
import com.solralix.local.UserNotifyTool;
import com.solralix.x116.entity.ShowUserInfo;
import com.solralix.x116.entity.WebTab;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;
import com.solralix.x116.http.ServerStub;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The application: process-wide state (user, token, tabs, counts) as statics, and the server calls
 * shared by the screens.
 */
public class SolraLixDragonApp extends Application {

	public static SolraLixDragonApp app;
	public static String myuserid = "";
	public static String token = "";
	public static boolean ispad = false;
	/**
	 * Set once at start: the width in pixels in the orientation of that moment.
	 */
	public static int screenwidth;
	/** The signed-in user. */
	public static ShowUserInfo user = new ShowUserInfo();
	/** The app of this build, from the manifest's "pid" meta-data. */
	public static String metedataPid;
	/** The square's tabs, their shown and server names, and the tabs by server name. */
	public static ArrayList<WebTab> tabs = new ArrayList<WebTab>();
	public static String[] ShowNames;
	public static String[] WebNames;
	public static HashMap<String, WebTab> tabNameMap = new HashMap<String, WebTab>();
	/** Unread news, by tab name. */
	public static HashMap<String, Integer> unreadNewsCount = new HashMap<String, Integer>();
	/** The ad slots to fill and the headers their requests carry. */
	public static ArrayList<String> ads = new ArrayList<String>();
	public static HashMap<String, String> adRequestHeaders = new HashMap<String, String>();
	/** The main app's key for the Sina sign-in. */
	public static String mainAppSinaKey;
	/** The WeChat API, for sharing. */
	public static IWXAPI api;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, because restoreAccountInfo and the preference helpers read
		// SolraLixDragonApp.app.
		app = this;
		// uid and token are restored before any request can use them.
		UserInfoSp.restoreAccountInfo();
		screenwidth = getResources().getDisplayMetrics().widthPixels;
		// Large and xlarge screens count as a pad.
		ispad = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		try {
			// String.valueOf turns a number into text: pid meta-data stored as the integer 201
			// becomes "201".
			metedataPid = String.valueOf(getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.get("pid"));
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package always exists, so this failing ends start-up.
			throw new IllegalStateException(e);
		}
	}

	/** Makes pid the current app. */
	public static void updateApp(String pid) {
		// Only Constants.PID changes; every later request carries the new appid.
		Constants.PID = pid;
	}

	/**
	 * A request as the signed-in user in the current app, with more parameters as keys and values;
	 * gives the answer when its status is 200, else null.
	 */
	public static JSONObject request(String url, String... keysAndValues) {
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("uid", myuserid);
		paras.put("token", token);
		paras.put("appid", Constants.PID);
		// Taken in pairs: ("guid", "7") adds guid=7. An odd count throws on the last key, and a
		// key of uid, token or appid overrides the default since it is put later.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			paras.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		JSONObject json = ServerStub.JSONRequest(ServerStub.buildURL(paras, url), false);
		// Null both for no answer and for any status other than 200, so callers check only for
		// null.
		return json != null && json.optInt("status") == 200 ? json : null;
	}

	/** Loads the user's rights in the current app. */
	public static void getRights() {
		new AsyncTask<Void, Void, JSONArray>() {
			@Override
			protected JSONArray doInBackground(Void... params) {
				JSONObject json = request(Constants.RIGHTS_URL);
				return json == null ? null : json.optJSONArray("attachment");
			}

			@Override
			protected void onPostExecute(JSONArray rights) {
				super.onPostExecute(rights);
				if (rights != null) {
					// Cleared only when a list came, so a failed request keeps the old rights.
					user.getRights().clear();
					for (int i = 0; i < rights.length(); i++) {
						user.getRights().add(rights.optInt(i));
					}
				}
			}
		}.executeA();
	}

	public static void getMainAppSinaKey() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				JSONObject json = request(Constants.SINA_KEY_URL);
				return json == null ? null : json.optString("attachment");
			}

			@Override
			protected void onPostExecute(String key) {
				super.onPostExecute(key);
				// optString gives "" when "attachment" is missing, so key is null only when the
				// request failed.
				if (key != null) {
					mainAppSinaKey = key;
				}
			}
		}.executeA();
	}

	/** Loads the signed-in user, then the count of new visitors (update_key 101). */
	public static void startInitAboutUserInfos() {
		new AsyncTask<Void, Void, JSONObject[]>() {
			@Override
			protected JSONObject[] doInBackground(Void... params) {
				// One task makes both requests, one after the other, on the background thread.
				return new JSONObject[] {request(Constants.USERINFO, "guid", myuserid), request(Constants.VISITORS_URL)};
			}

			@Override
			protected void onPostExecute(JSONObject[] result) {
				super.onPostExecute(result);
				// The user is saved only when it loaded; the visitor count below does not depend
				// on it.
				if (result[0] != null && result[0].optJSONObject("attachment") != null) {
					user.fillThis(result[0].optJSONObject("attachment"));
					UserInfoSp.updateAccoutInfo();
				}
				if (result[1] != null) {
					UserNotifyTool.setNewVisitorCount(result[1].optInt("attachment"));
					sendBubbleUpdate(101);
				}
			}
		}.executeA();
	}

	/** Tells the drawer that a count of update_key changed. */
	public static void sendBubbleUpdate(int updateKey) {
		// update_key 100 is finds, 101 visitors, 102 notices.
		Intent intent = new Intent("com.solralix.x116.updatebubble.action");
		intent.putExtra("update_key", updateKey);
		// A local broadcast: only receivers in this process get it.
		LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
	}

	/** The current app's splash: only the unused checkSplash names it, so it loads nothing. */
	public static class GetSplashTask extends AsyncTask<Void, Void, Void> {

		public GetSplashTask(Context context) {
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}
}
