/*
 * Lists board names from the server and keeps, index for index, each board's apps. onCreateView
 * builds a list with pulling turned off and starts GetBoardsTask; when the task's answer arrives,
 * tags and apps grow together and the adapter is told. A tap passes the tag and app list at that
 * position to the SwitchListener given in newInstance.
 */
package com.solralix.x116.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.solralix.x116.MainBoardActivity.SwitchListener;
import com.solralix.x116.R;
import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.entity.AppInfo;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;
import com.solralix.x116.http.ServerStub;

import java.util.ArrayList;
import java.util.HashMap;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The boards (tags) from the server; a tap hands the board's apps to the SwitchListener.
 */
public class MainBoardFragment extends Fragment {

	private SwitchListener switchListener;
	/**
	 * tags and apps are parallel: entry i of each belongs to the same board, which the tap handler
	 * relies on.
	 */
	private ArrayList<String> tags = new ArrayList<String>();
	private ArrayList<ArrayList<AppInfo>> apps = new ArrayList<ArrayList<AppInfo>>();
	private ArrayAdapter<String> adapter;

	public static MainBoardFragment newInstance(SwitchListener switchListener) {
		MainBoardFragment fragment = new MainBoardFragment();
		fragment.switchListener = switchListener;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		XListView listView = new XListView(getActivity());
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// The adapter wraps the tags list itself, so adding to tags and notifying is enough to
		// show new boards.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, tags);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switchListener.switchFragment(tags.get(position), apps.get(position));
			}
		});
		new GetBoardsTask().executeA();
		return listView;
	}

	class GetBoardsTask extends AsyncTask<Void, Void, JSONArray> {

		@Override
		protected JSONArray doInBackground(Void... params) {
			HashMap<String, String> paras = new HashMap<String, String>();
			paras.put("uid", SolraLixDragonApp.myuserid);
			paras.put("token", SolraLixDragonApp.token);
			JSONObject json = ServerStub.JSONRequest(ServerStub.buildMainURL(paras, Constants.BOARDS_URL), false);
			// Only an answer with status 200 yields the "attachment" array; a failed request or
			// any other status gives null, which onPostExecute reports with a toast.
			return json != null && json.optInt("status") == 200 ? json.optJSONArray("attachment") : null;
		}

		@Override
		protected void onPostExecute(JSONArray boards) {
			super.onPostExecute(boards);
			if (boards == null) {
				Toast.makeText(SolraLixDragonApp.app, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
				return;
			}
			for (int i = 0; i < boards.length(); i++) {
				JSONObject board = boards.optJSONObject(i);
				ArrayList<AppInfo> boardApps = new ArrayList<AppInfo>();
				// A board with no "apps" array still gets an empty list, so tags and apps stay the
				// same length.
				JSONArray array = board.optJSONArray("apps");
				for (int j = 0; array != null && j < array.length(); j++) {
					AppInfo app = new AppInfo();
					app.fillThis(array.optJSONObject(j));
					boardApps.add(app);
				}
				// Both lists are added to in the same step to keep their indexes aligned.
				tags.add(board.optString("tag"));
				apps.add(boardApps);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
