package com.solralix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.entity.ArrayList;
import com.solralix.x116.entity.XFile;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;
import com.solralix.x116.http.ServerStub;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uploads the "files" extra's XFiles, sets each one's mid from the server's answer, then sends
 * the broadcast "com.solralix.xingji.alluploaded" with the list.
 */
public class FileUploadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		@SuppressWarnings("unchecked")
		ArrayList<XFile> files = (ArrayList<XFile>) intent.getSerializableExtra("files");
		new AsyncTask<ArrayList<XFile>, Void, ArrayList<XFile>>() {
			@Override
			protected ArrayList<XFile> doInBackground(ArrayList<XFile>... params) {
				for (XFile file : params[0]) {
					// Files go up one at a time in list order; a failed upload leaves that mid
					// null and the loop goes on.
					file.setMid(upload(file));
				}
				return params[0];
			}

			@Override
			protected void onPostExecute(ArrayList<XFile> result) {
				super.onPostExecute(result);
				Intent done = new Intent("com.solralix.xingji.alluploaded");
				done.putExtra("files", result);
				sendBroadcast(done);
				// stopSelf(startId) stops only if no later start came in, so overlapping batches
				// each finish.
				stopSelf(startId);
			}
		}.executeA(files);
		return START_NOT_STICKY;
	}

	/** Posts the file's bytes; gives the mid the server gave it, or null. */
	private String upload(XFile file) {
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("uid", SolraLixDragonApp.myuserid);
		paras.put("token", SolraLixDragonApp.token);
		paras.put("type", String.valueOf(file.getType()));
		try {
			// uid, token and type travel in the URL query, because the body carries only the raw
			// file bytes.
			HttpURLConnection conn = (HttpURLConnection) new URL(ServerStub.buildURL(paras, Constants.UPLOAD_URL)).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			// The whole file is read into memory and sent as the body.
			out.write(Files.readAllBytes(new File(file.getFullPath()).toPath()));
			out.close();
			JSONObject json = new JSONObject(ServerStub.read(conn.getInputStream()));
			conn.disconnect();
			// A mid only for status 200; a missing "attachment" throws, which the catch below
			// turns into null.
			return json.optInt("status") == 200 ? json.getJSONObject("attachment").optString("mid") : null;
		} catch (Exception e) {
			Log.e("FileUploadService", "upload " + file.getFullPath() + ": " + e);
			return null;
		}
	}
}
