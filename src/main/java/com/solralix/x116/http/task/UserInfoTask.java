/*
 * Posts one change to the signed-in user, with three string parameters given in the order field,
 * value, modifytype. If the answer has status 200 and an attachment, the app's shared user is
 * refilled from it on the background thread. The callback then gets that same object; on failure
 * it is not called.
 */
package com.solralix.x116.http.task;

import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.entity.ShowUserInfo;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;
import com.solralix.x116.http.ServerStub;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends one change of the signed-in user to the server: executeA({field, value, modifytype}).
 * On success the user is refreshed from the answer and the callback runs.
 */
public class UserInfoTask extends AsyncTask<String, Void, ShowUserInfo> {

	public interface UserCallBack {
		public void getUser(ShowUserInfo userInfo);
	}

	private int type;
	private UserCallBack callBack;

	public UserInfoTask(int type, UserCallBack callBack) {
		this.type = type;
		this.callBack = callBack;
	}

	@Override
	protected ShowUserInfo doInBackground(String... params) {
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("uid", SolraLixDragonApp.myuserid);
		paras.put("token", SolraLixDragonApp.token);
		paras.put("type", String.valueOf(type));
		// Fewer than three parameters make these lines throw.
		paras.put("field", params[0]);
		paras.put("value", params[1]);
		paras.put("modifytype", params[2]);
		// Sent as a POST.
		JSONObject json = ServerStub.JSONRequest(ServerStub.buildURL(paras, Constants.MODIFY_USERINFO), true);
		if (json == null || json.optInt("status") != 200 || json.optJSONObject("attachment") == null) {
			return null;
		}
		// Refills the shared user in place, so every holder of SolraLixDragonApp.user sees the
		// change.
		SolraLixDragonApp.user.fillThis(json.optJSONObject("attachment"));
		return SolraLixDragonApp.user;
	}

	@Override
	protected void onPostExecute(ShowUserInfo result) {
		super.onPostExecute(result);
		// A null callback is allowed, and then the update only refreshes the shared user.
		if (result != null && callBack != null) {
			callBack.getUser(result);
		}
	}
}
