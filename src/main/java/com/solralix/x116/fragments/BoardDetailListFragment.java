/*
 * Lists one board's apps in a header-topped XListView and switches the current app when a row is
 * tapped. newInstance packs the tag and apps into the arguments, and onCreate reads them back
 * before onCreateView builds the list and its AppAdapter. A tap by a registered user starts
 * SwitchAppTask, which shows the shared dialog, calls the switch endpoint in the background, then
 * restarts BoardActivity or shows a toast. A guest tap stores the new ids locally and restarts at
 * once. The dialog field is shared by the task and onDestroyView, and whichever runs first
 * dismisses it and clears it.
 */
package com.solralix.x116.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solralix.local.AppConfig;
import com.solralix.local.UserInfoSp;
import com.solralix.mila.ui.MiLaUtil;
import com.solralix.x116.BoardActivity;
import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.R;
import com.solralix.x116.entity.AppInfo;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;
import com.solralix.x116.http.ServerStub;
import com.solralix.x116.utils.DialogMag;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * Shows one board's apps as a list with the tag as a text header; tapping an app switches the
 * current app and restarts BoardActivity.
 */
public class BoardDetailListFragment extends Fragment {

	XListView appListView;
	List<AppInfo> appList;
	/**
	 * Loading dialog built lazily by SwitchAppTask.onPreExecute and set back to null when
	 * dismissed, so the next task builds a fresh one.
	 */
	Dialog dialog;
	String tag;

	/**
	 * The system recreates the fragment through this constructor; onCreate then reads the tag
	 * and apps back from the arguments.
	 */
	public BoardDetailListFragment() {
	}

	/**
	 * newInstance passes null, so nothing is set here; the values arrive later through onCreate.
	 */
	public BoardDetailListFragment(Bundle bundle) {
		if (bundle != null) {
			tag = bundle.getString("tag");
			appList = (ArrayList<AppInfo>) bundle.getSerializable("app_list");
		}
	}

	public static BoardDetailListFragment newInstance(String tag,
			List<AppInfo> appList) {
		// The tag and apps go in the arguments, so they are restored if the system recreates the
		// fragment.
		BoardDetailListFragment fragment = new BoardDetailListFragment(null);
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		// Copied into an ArrayList so that a Serializable list is stored whatever List type the
		// caller passed; a null appList throws here.
		bundle.putSerializable("app_list", new ArrayList<AppInfo>(appList));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, tag and appList stay null, so the header is blank and the adapter
		// reports 0 rows.
		if (getArguments() != null) {
			tag = getArguments().getString("tag");
			appList = (ArrayList<AppInfo>) getArguments().getSerializable("app_list");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.board_detail_fragment,
				null);
		appListView = (XListView) convertView.findViewById(R.id.app_listview);
		// The list is static, with neither pull-to-refresh nor load-more.
		appListView.setPullLoadEnable(false);
		appListView.setPullRefreshEnable(false);
		TextView head = new TextView(SolraLixDragonApp.app);
		head.setText(tag);
		head.setTextColor(Color.BLACK);
		head.setPadding(55, 55, 20, 0);
		head.setTextSize(22);
		head.setBackgroundResource(R.drawable.main_board_header);
		appListView.addHeaderView(head);
		appListView.setAdapter(new AppAdapter());
		return convertView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	class AppAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return appList == null ? 0 : appList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the AppInfo; rows read appList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder hold;
			// Views are found only when a row is first inflated and are reused through the Holder
			// stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(SolraLixDragonApp.app)
						.inflate(R.layout.board_detail_app_item, null);
				hold = new Holder();
				hold.appCover = (ImageView) convertView
						.findViewById(R.id.app_cover);
				hold.appIcon = (ImageView) convertView
						.findViewById(R.id.app_icon);
				hold.coverLine = (ImageView) convertView
						.findViewById(R.id.right_line);
				hold.appName = (TextView) convertView
						.findViewById(R.id.app_name);
				convertView.setTag(hold);
			} else {
				hold = (Holder) convertView.getTag();
			}

			final AppInfo app = appList.get(position);
			// Sizes scale with screen width: at 1080 px the cover is requested at 469 px square,
			// the cover view is laid out at 432 by 372, the name at 490 wide and the icon at 154
			// square.
			Picasso.with(SolraLixDragonApp.app)
					.load(MiLaUtil.getPictureUrl(app.getAppCover(),
							(int) (SolraLixDragonApp.screenwidth / 2.3),
							(int) (SolraLixDragonApp.screenwidth / 2.3), 2, 80,
							"jpg")).placeholder(R.drawable.loadingimage)
					.into(hold.appCover);
			Picasso.with(SolraLixDragonApp.app)
					.load(MiLaUtil.getOrigImageUrl(app.getAppIcon()))
					.placeholder(R.drawable.loadingimage).into(hold.appIcon);
			hold.appName.setText(app.getAppName());
			hold.appName.getLayoutParams().width = (int) (SolraLixDragonApp.screenwidth / 2.2);
			hold.appCover.getLayoutParams().height = (int) (SolraLixDragonApp.screenwidth / 2.9);
			hold.appCover.getLayoutParams().width = (int) (SolraLixDragonApp.screenwidth / 2.5);
			hold.coverLine.getLayoutParams().height = (int) (SolraLixDragonApp.screenwidth / 2.9);
			hold.appIcon.getLayoutParams().width = SolraLixDragonApp.screenwidth / 7;
			hold.appIcon.getLayoutParams().height = SolraLixDragonApp.screenwidth / 7;
			
			// The listener is set again on every bind, so a recycled row switches to the app it
			// now shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// registered users switch on the server, guests switch locally
					if (SolraLixDragonApp.user.getHasRegist() != 0) {
						new SwitchAppTask(app)
								.executeA(new Void[] { null, null });
					} else {
						// This guest path makes no network call and runs on the UI thread, then
						// restarts BoardActivity the same way as a successful switch.
						SolraLixDragonApp.updateApp(String.valueOf(app.getPid()));
						AppConfig.setLastIds(String.valueOf(app.getPid()),
								String.valueOf(app.getSid()));
						Intent intent = new Intent(getActivity(),
								BoardActivity.class);
						startActivity(intent);
						getActivity().finish();
					}
				}
			});
			return convertView;
		}
	}

	class Holder {
		ImageView appCover;
		ImageView coverLine;
		ImageView appIcon;
		TextView appName;
	}
	
	class SwitchAppTask extends AsyncTask<Void, Void, Boolean> {
		private AppInfo appInfo;

		public SwitchAppTask(AppInfo appInfo) {
			this.appInfo = appInfo;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean success = false;
			HashMap<String, String> paras = new HashMap<String, String>();
			paras.put("uid", SolraLixDragonApp.myuserid);
			paras.put("token", SolraLixDragonApp.token);
			paras.put("sid", AppConfig.getLastSid());
			paras.put("tosid", String.valueOf(appInfo.getSid()));
			paras.put("appid", AppConfig.getLastAppId());
			paras.put("toappid", String.valueOf(appInfo.getPid()));
			paras.put("type", String.valueOf(Constants.LOGIN_TYPE));
			JSONObject json = ServerStub.JSONRequest(
					ServerStub.buildMainURL(paras, Constants.APP_SWITCH_URL), false);
			if (json != null) {
				// A null response or any status other than 200 leaves success false, and the
				// stored ids are then left unchanged.
				if (json.optInt("status") == 200) {
					SolraLixDragonApp.updateApp(String.valueOf(appInfo.getPid()));
					AppConfig.setLastIds(String.valueOf(appInfo.getPid()),
							String.valueOf(appInfo.getSid()));
					// Runs on this background thread because updateUserInfo blocks on the network;
					// its outcome does not affect success.
					updateUserInfo();
					success = true;
				}
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The dialog is dismissed before either outcome, so it never stays on screen after the
			// task ends.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			if (!result) {
				Toast.makeText(SolraLixDragonApp.app, R.string.get_appdate_error,
						Toast.LENGTH_SHORT).show();
			} else {
				// getActivity is null if the fragment was detached while the request ran; the
				// restart is then skipped.
				if (getActivity() != null) {
					Intent intent = new Intent(getActivity(),
							BoardActivity.class);
					startActivity(intent);
					getActivity().finish();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An existing dialog is reused, so repeated taps do not stack dialogs.
			if (dialog == null) {
				dialog = DialogMag.buildDialog2(getActivity(),
						SolraLixDragonApp.app.getString(R.string.prompt),
						SolraLixDragonApp.app.getString(R.string.loading));
			}
			dialog.show();
		}
	}

	/**
	 * Blocking request, called only from SwitchAppTask.doInBackground. It refreshes the global
	 * user from the response's attachment object and persists it. A null response or a missing
	 * attachment leaves the user unchanged.
	 */
	private void updateUserInfo() {
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("uid", SolraLixDragonApp.myuserid);
		paras.put("token", SolraLixDragonApp.token);
		paras.put("hmtfs", "300-200,300-150,300-150");
		paras.put("appid", Constants.PID);
		paras.put("guid", SolraLixDragonApp.myuserid);
		JSONObject json = ServerStub.JSONRequest(ServerStub.buildURL(paras, Constants.USERINFO), true, false);
		if (json != null) {
			JSONObject user = json.optJSONObject("attachment");
			if (user != null) {
				SolraLixDragonApp.user.fillThis(user);
				UserInfoSp.updateAccoutInfo();
			}
		}
	}
}
