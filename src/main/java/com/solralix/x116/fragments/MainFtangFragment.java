/*
 * Shows one tab's posts in a list whose headers are an optional square picture block and a pager
 * of head posts. onCreateView builds the headers, sets the list adapter and calls refresh, which
 * starts GetPostsTask. The task asks for the posts of the "tab" argument and, on an answer, puts
 * its "list" array into the list adapter and its "head" array into the pager adapter. Each refresh
 * replaces both adapters' data.
 */
package com.solralix.x116.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.solralix.x116.utils.SolralixBitmapDisplayer;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A tab's posts (argument "tab"; none for the main posts) in a list, headed by the square's two
 * pictures (arguments "titleImageUrl" and "circleImageUrl", when given) and a pager of the best
 * posts. A refresh loads them again.
 */
public class MainFtangFragment extends Fragment implements ListenerLayout.RefreshInterface {

	private EateryListAdapter adapter;
	private EateryListViewPagerAdapter headAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		Bundle args = getArguments();
		// The square head is added only when arguments exist and both picture URLs are non-empty;
		// if either is missing, the list starts with the pager.
		if (args != null && !TextUtils.isEmpty(args.getString("titleImageUrl")) && !TextUtils.isEmpty(args.getString("circleImageUrl"))) {
			listView.addHeaderView(squareHead(args.getString("titleImageUrl"), args.getString("circleImageUrl")));
		}
		ViewPager headPager = new ViewPager(getActivity());
		// The pager is a third of the screen width high, for example 360 px on a 1080 px wide
		// screen.
		headPager.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SolraLixDragonApp.screenwidth / 3));
		headAdapter = new EateryListViewPagerAdapter(getActivity());
		headPager.setAdapter(headAdapter);
		// Headers are added before setAdapter, which older ListView versions require; the square
		// head, when present, comes first.
		listView.addHeaderView(headPager);
		adapter = new EateryListAdapter(getActivity());
		listView.setAdapter(adapter);
		refresh();
		return listView;
	}

	/** The square's background picture across the width, with its timeline picture round on it. */
	private View squareHead(String titleImageUrl, String circleImageUrl) {
		FrameLayout head = new FrameLayout(getActivity());
		// The block is half the screen width high and the round picture a quarter of it square,
		// centered; on a 1080 px screen that is 540 px and 270 px.
		head.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SolraLixDragonApp.screenwidth / 2));
		ImageView title = new ImageView(getActivity());
		title.setScaleType(ImageView.ScaleType.CENTER_CROP);
		head.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		ImageView circle = new ImageView(getActivity());
		head.addView(circle, new FrameLayout.LayoutParams(SolraLixDragonApp.screenwidth / 4, SolraLixDragonApp.screenwidth / 4, Gravity.CENTER));
		Picasso.with(SolraLixDragonApp.app).load(titleImageUrl).into(title);
		// The ROUND transform is applied only to the timeline picture; the background is
		// center-cropped to fill the block.
		Picasso.with(SolraLixDragonApp.app).load(circleImageUrl).transform(SolralixBitmapDisplayer.ROUND).into(circle);
		return head;
	}

	/**
	 * Each call starts a new task; whichever finishes last sets what both adapters show.
	 */
	public void refresh() {
		new GetPostsTask().executeA();
	}

	class GetPostsTask extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			// No arguments or no "tab" key sends an empty tab, which asks for the main posts.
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
			// A missing "list" or "head" array becomes an empty list, so the adapter is cleared
			// rather than left with old posts.
			adapter.setData(points(result.optJSONArray("list")));
			adapter.notifyDataSetChanged();
			headAdapter.setPoints(points(result.optJSONArray("head")), true);
			headAdapter.notifyDataSetChanged();
		}

		/**
		 * Turns each array element into a StarPoint; a null array gives an empty list.
		 */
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
