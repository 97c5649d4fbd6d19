package com.solralix.x116.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.solralix.widget.ListenerLayout;
import com.solralix.x116.R;
import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.adapter.EateryListAdapter;
import com.solralix.x116.adapter.EateryListViewPagerAdapter;
import com.solralix.x116.entity.ArrayList;
import com.solralix.x116.entity.StarPoint;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A tab's posts (argument "tab"; none for the main posts) in a list, headed by a pager of the
 * best posts. A refresh loads them again.
 */
public class MainFtangFragment extends Fragment implements ListenerLayout.RefreshInterface {

	private EateryListAdapter adapter;
	private EateryListViewPagerAdapter headAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		ViewPager headPager = new ViewPager(getActivity());
		headPager.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SolraLixDragonApp.screenwidth / 3));
		headAdapter = new EateryListViewPagerAdapter(getActivity());
		headPager.setAdapter(headAdapter);
		listView.addHeaderView(headPager);
		adapter = new EateryListAdapter(getActivity());
		listView.setAdapter(adapter);
		refresh();
		return listView;
	}

	public void refresh() {
		new GetPostsTask().executeA();
	}

	class GetPostsTask extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject json = SolraLixDragonApp.request(Constants.POSTS_URL, "tab", getArguments() == null ? "" : getArguments().getString("tab", ""));
			return json == null ? null : json.optJSONObject("attachment");
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(SolraLixDragonApp.app, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
				return;
			}
			adapter.setData(points(result.optJSONArray("list")));
			adapter.notifyDataSetChanged();
			headAdapter.setPoints(points(result.optJSONArray("head")), true);
			headAdapter.notifyDataSetChanged();
		}

		private ArrayList<StarPoint> points(JSONArray array) {
			ArrayList<StarPoint> points = new ArrayList<StarPoint>();
			for (int i = 0; array != null && i < array.length(); i++) {
				StarPoint point = new StarPoint();
				point.fillThis(array.optJSONObject(i));
				points.add(point);
			}
			return points;
		}
	}
}
