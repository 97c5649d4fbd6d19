package com.solralix.x116;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solralix.x116.entity.Notice;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Takes the user's notices (the "notices" extra), keeps them by type in noticesMap, and tells the
 * drawer (update_key 102).
 */
public class NotifyBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Static and kept across broadcasts; NewsService clears it before each batch.
	 */
	public static HashMap<Integer, ArrayList<Notice>> noticesMap = new HashMap<Integer, ArrayList<Notice>>();

	@Override
	public void onReceive(Context context, Intent intent) {
		@SuppressWarnings("unchecked")
		ArrayList<Notice> notices = (ArrayList<Notice>) intent.getSerializableExtra("notices");
		for (Notice notice : notices) {
			// A type's list is made the first time that type appears.
			if (!noticesMap.containsKey(notice.getType())) {
				noticesMap.put(notice.getType(), new ArrayList<Notice>());
			}
			noticesMap.get(notice.getType()).add(notice);
		}
		// Sent once, after all notices are stored.
		SolraLixDragonApp.sendBubbleUpdate(102);
	}
}
