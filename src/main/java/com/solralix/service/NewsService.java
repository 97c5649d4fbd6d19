package com.solralix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solralix.x116.NotifyBroadcastReceiver;
import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.entity.Group;
import com.solralix.x116.entity.Notice;
import com.solralix.x116.fragments.GroupListFragment;
import com.solralix.x116.fragments.PrivateLetterFragment;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the server for the user's news: the unread count of each tab, of each fan group, the
 * unread letters and the notices. The notices go to NotifyBroadcastReceiver; then the square is
 * told ("newnum.refresh" + package name).
 */
public class NewsService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				JSONObject json = SolraLixDragonApp.request(Constants.NEWS_URL);
				// Null when the request failed or its status was not 200.
				return json == null ? null : json.optJSONObject("attachment");
			}

			@Override
			protected void onPostExecute(JSONObject news) {
				super.onPostExecute(news);
				if (news != null) {
					takeNews(news);
				}
				// Runs whether or not news came, so each start ends the service.
				stopSelf(startId);
			}
		}.executeA();
		return START_NOT_STICKY;
	}

	private void takeNews(JSONObject news) {
		JSONObject tabs = news.optJSONObject("tabs");
		// Tab counts are merged: a tab missing from the answer keeps its old count.
		for (Iterator<String> it = tabs.keys(); it.hasNext();) {
			String name = it.next();
			SolraLixDragonApp.unreadNewsCount.put(name, tabs.optInt(name));
		}
		JSONObject groups = news.optJSONObject("groups");
		// Cleared first, so groups missing from the answer drop out.
		GroupListFragment.ftuanMap.clear();
		for (Iterator<String> it = groups.keys(); it.hasNext();) {
			String id = it.next();
			GroupListFragment.ftuanMap.put(id, new Group(groups.optInt(id)));
		}
		JSONObject letters = news.optJSONObject("letters");
		PrivateLetterFragment.letterMap.clear();
		// Cleared here so the receiver rebuilds it from this answer rather than adding to the last
		// one's notices.
		NotifyBroadcastReceiver.noticesMap.clear();
		for (Iterator<String> it = letters.keys(); it.hasNext();) {
			String sender = it.next();
			PrivateLetterFragment.letterMap.put(sender, notices(letters.optJSONArray(sender)));
		}
		// An explicit intent, so only NotifyBroadcastReceiver gets the notices.
		Intent notices = new Intent(this, NotifyBroadcastReceiver.class);
		notices.putExtra("notices", notices(news.optJSONArray("notices")));
		sendBroadcast(notices);
		sendBroadcast(new Intent("newnum.refresh" + getPackageName()));
	}

	private static ArrayList<Notice> notices(JSONArray array) {
		ArrayList<Notice> notices = new ArrayList<Notice>();
		// A null array gives an empty list.
		for (int i = 0; array != null && i < array.length(); i++) {
			Notice notice = new Notice();
			notice.fillThis(array.optJSONObject(i));
			notices.add(notice);
		}
		return notices;
	}
}
