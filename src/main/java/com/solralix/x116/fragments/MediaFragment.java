/*
 * One page of the picture viewer: it loads the file's picture at size "300-550" and, with
 * showLike, shows a like icon for the current state. A tap sends the opposite state to the server
 * through FaveTask. The icon and isLike change only after the server accepts it, and an accepted
 * un-like is passed to the viewer activity.
 */
package com.solralix.x116.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.solralix.x116.PictureDialogActivity;
import com.solralix.x116.R;
import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.entity.StarPoint;
import com.solralix.x116.entity.XFile;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;
import com.solralix.x116.http.ServerStub;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One page of the picture viewer: the file's picture and, with showLike, a like control for it.
 * Un-liking tells the viewer, which broadcasts it; liking again sends nothing more.
 */
public class MediaFragment extends Fragment implements OnClickListener {

	private XFile file;
	private Activity activity;
	private boolean showLike;
	private boolean isLike;
	private StarPoint starPoint;
	private ImageView like;

	/**
	 * All values are set straight on the instance, not through arguments, and position is not
	 * kept.
	 */
	public static MediaFragment newInstance(XFile file, Activity activity, boolean showLike, boolean isLike, StarPoint starPoint, int position) {
		MediaFragment fragment = new MediaFragment();
		fragment.file = file;
		fragment.activity = activity;
		fragment.showLike = showLike;
		fragment.isLike = isLike;
		fragment.starPoint = starPoint;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.picture_page, container, false);
		ImageView picture = (ImageView) view.findViewById(R.id.picture);
		Picasso.with(SolraLixDragonApp.app).load(file.getPicUrl("300-550")).placeholder(R.drawable.loadingimage).into(picture);
		like = (ImageView) view.findViewById(R.id.like);
		// Without showLike the icon stays as the layout has it and gets no click listener, so
		// FaveTask never runs.
		if (showLike) {
			like.setVisibility(View.VISIBLE);
			like.setImageResource(isLike ? R.drawable.like_on : R.drawable.like_off);
			like.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// Asks for the opposite of the current state; isLike itself is updated only in
		// onPostExecute.
		new FaveTask().executeA(!isLike);
	}

	/** Sends the like (true) or the un-like (false); the result tells whether the server took it. */
	class FaveTask extends AsyncTask<Boolean, Void, Boolean> {
		/**
		 * Set in doInBackground so onPostExecute knows which state was requested.
		 */
		boolean fave;

		@Override
		protected Boolean doInBackground(Boolean... params) {
			fave = params[0];
			HashMap<String, String> paras = new HashMap<String, String>();
			paras.put("uid", SolraLixDragonApp.myuserid);
			paras.put("token", SolraLixDragonApp.token);
			paras.put("id", starPoint.getId());
			paras.put("mid", file.getMid());
			paras.put("fave", fave ? "1" : "0");
			// Sent as a POST, so the parameters go in the request body.
			JSONObject json = ServerStub.JSONRequest(ServerStub.buildURL(paras, Constants.FAVE), true);
			return json != null && json.optInt("status") == 200;
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// On failure isLike and the icon are left as they were.
			if (!ok) {
				Toast.makeText(SolraLixDragonApp.app, R.string.like_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			isLike = fave;
			like.setImageResource(isLike ? R.drawable.like_on : R.drawable.like_off);
			// Only an accepted un-like reaches the activity, which must be a PictureDialogActivity
			// for this cast.
			if (!isLike) {
				((PictureDialogActivity) activity).sendUnFaveBroastCast();
			}
		}
	}
}
