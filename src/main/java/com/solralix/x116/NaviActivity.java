package com.solralix.x116;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solralix.local.AppConfig;
import com.solralix.local.UserNotifyTool;
import com.solralix.x116.Analytics.AnalyticBaseFragmentActivity;
import com.solralix.x116.adapter.SquareAdapter;
import com.solralix.x116.entity.Notice;
import com.solralix.x116.fragments.FindFragment;
import com.solralix.x116.fragments.HomepageFragment;
import com.solralix.x116.fragments.PrivateLetterFragment;
import com.solralix.x116.utils.DIYAppUtil;
import com.solralix.x116.utils.DialogMag;

import java.util.ArrayList;
import java.util.Iterator;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class NaviActivity extends AnalyticBaseFragmentActivity {


	protected MenuDrawer mMenuDrawer;

	protected View middle_layout;
	protected View left_layout;

	protected LayoutInflater mInflater;
	public ChoosMenuPopup popup;


	protected  boolean showMiddle;
	private TextView findNewTips;
	private TextView noticeTips;
	private TextView totalTips;
	private TextView visitTips;

	SquareAdapter squareAdapter;

	BroadcastReceiver updateLeftViewBubbleReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "update_key" extra defaults to 100, so an empty broadcast refreshes the
			// find tip. This needs initNaviView to have run first, because the tip views are only
			// looked up there.
			setBubbleByType(intent.getIntExtra("update_key", 100));
		}
	};

	// Once the left menu has slid in, keep the content view shifted to the right.
	Animation.AnimationListener showLeftAnimListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			middle_layout.clearAnimation();
			FrameLayout.LayoutParams middlelp = (FrameLayout.LayoutParams) middle_layout.getLayoutParams();
			// The content is pushed right by two thirds of the screen width. Multiplying before
			// dividing keeps the integer rounding small; for example, a width of 720 gives 480.
			middlelp.leftMargin = SolraLixDragonApp.screenwidth * 2 / 3;
			middlelp.gravity = Gravity.TOP | Gravity.LEFT;
			middle_layout.setLayoutParams(middlelp);
			left_layout.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Entry 138 of noticesMap is left out of this check. When entry 138 is present, at least one
	 * other entry must exist; when it is absent, any entry counts. Any entry in letterMap is
	 * enough by itself.
	 */
	private boolean showLetterCondition() {
		ArrayList<Notice> tuanMsg = NotifyBroadcastReceiver.noticesMap.get(138);
		return PrivateLetterFragment.letterMap.size() > 0 
				|| (tuanMsg != null && NotifyBroadcastReceiver.noticesMap.size() - 1 > 0 )
				|| (tuanMsg == null && NotifyBroadcastReceiver.noticesMap.size() > 0 );
	}

	/**
	 * This shows the letter count and the menu badge, or hides them. When they are hidden, the
	 * menu badge stays only if the visitor-plus-find count is at least 1.
	 */
	protected void setupBubble() {
		if (showLetterCondition()) {
			noticeTips.setVisibility(View.VISIBLE);
			totalTips.setVisibility(View.VISIBLE);
			int count = 0;
			// Every notice list except key 138 is added to the count, along with every sender's
			// letters.
			for (Integer key : NotifyBroadcastReceiver.noticesMap.keySet()){
				if (key != 138) {
					count += NotifyBroadcastReceiver.noticesMap.get(key).size();
				}
			}
			for (String sender : PrivateLetterFragment.letterMap.keySet()) {
				count += PrivateLetterFragment.letterMap.get(sender).size();
			}
			noticeTips.setText(String.valueOf(count));

		}else {
			noticeTips.setVisibility(View.GONE);
			if (UserNotifyTool.getVisitorAndFindCount() < 1) {
				totalTips.setVisibility(View.GONE);
			}else {
				totalTips.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Type 101 refreshes the visitor tip, 100 the find tip and 102 the letter tip. Any other value
	 * is ignored.
	 */
	public void setBubbleByType(int type) {
		switch (type) {

		case 101:
			setHomepageTips();
			break;
		case 100:
			setFindNewTips();
			break;
		case 102:
			setupBubble();
			break;
		default:
			break;
		}
	}

	private void setFindNewTips() {
		int num = UserNotifyTool.getNewFindCount();
		if (num > 0) {
			findNewTips.setVisibility(View.VISIBLE);
			totalTips.setVisibility(View.VISIBLE);
			findNewTips.setText(String.valueOf(num));
		}else {
			findNewTips.setVisibility(View.GONE);
			// The shared menu badge stays visible while letters or visitors still count, even
			// though the find count is zero.
			if (showLetterCondition() || UserNotifyTool.getNewVisitorCount() != 0) {
				totalTips.setVisibility(View.VISIBLE);
			}else {
				totalTips.setVisibility(View.GONE);
			}
		}
	}

	private void setHomepageTips() {
		int num = UserNotifyTool.getNewVisitorCount();
		if (num > 0) {
			visitTips.setVisibility(View.VISIBLE);
			visitTips.setText(String.valueOf(num));
			totalTips.setVisibility(View.VISIBLE);
		}else {
			visitTips.setVisibility(View.GONE);
			// The same rule applies here: the menu badge hides only when there are no letters, no
			// finds and no visitors.
			if (showLetterCondition() || UserNotifyTool.getNewFindCount() != 0) {
				totalTips.setVisibility(View.VISIBLE);
			}else {
				totalTips.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set on the window, so it comes
		// before initNaviView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// This is registered on the application context. It must stay paired with the unregister
		// in onDestroy, or the receiver keeps this activity reachable.
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).registerReceiver(updateLeftViewBubbleReceiver, new IntentFilter("com.solralix.x116.updatebubble.action"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).unregisterReceiver(updateLeftViewBubbleReceiver);
	}

	

	protected void initNaviView() {
		left_layout = mInflater.inflate(R.layout.navi, null);
		middle_layout =  mInflater.inflate(R.layout.square, null);
		middle_layout.findViewById(R.id.menu_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				int drawerState = mMenuDrawer.getDrawerState();
				if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
					mMenuDrawer.closeMenu();
				}else {
					mMenuDrawer.openMenu();
				}
			}
		});
		View setting = left_layout.findViewById(R.id.setting);
		View msg = left_layout.findViewById(R.id.msg);
		View board  = left_layout.findViewById(R.id.board);
		View introduce  = left_layout.findViewById(R.id.introduce);
		View personalPage  = left_layout.findViewById(R.id.personal_fwd);
		View mainBoardSelectPage  = left_layout.findViewById(R.id.main_select);
		// The board selector is shown only for pid "133" and the two AppConfig ids. Its click
		// handler branches on the same three values.
		if (SolraLixDragonApp.metedataPid.equals("133")) { 
			mainBoardSelectPage.setVisibility(View.VISIBLE);
		}
		if (SolraLixDragonApp.metedataPid.equals(AppConfig.DEFAULT_INTERNATIONAL_APPID)) {
			mainBoardSelectPage.setVisibility(View.VISIBLE);
		}
		if (SolraLixDragonApp.metedataPid.equals(AppConfig.DEFAULT_FOOTBALL_STARS_APPID)) {
			mainBoardSelectPage.setVisibility(View.VISIBLE);
		}
		mainBoardSelectPage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SolraLixDragonApp.metedataPid.equals("133")) {
					Intent intent = new Intent(NaviActivity.this, MainBoardActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if (SolraLixDragonApp.metedataPid.equals(AppConfig.DEFAULT_INTERNATIONAL_APPID)) {
					Intent intent = new Intent(NaviActivity.this, IndiaMainBoardActivity.class);
					intent.putExtra("from_board", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if (SolraLixDragonApp.metedataPid.equals(AppConfig.DEFAULT_FOOTBALL_STARS_APPID)) {
					Intent intent = new Intent(NaviActivity.this, FootballMainBoardActivity.class);
					intent.putExtra("from_board", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				// The activity finishes in every case, including when no pid branch matched.
				finish();
				System.gc();
			}
		});
		left_layout.findViewById(R.id.get_more_score).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// These actions are passed to LoginHelper.login as its callback rather than being
				// run directly.
				LoginHelper.login(NaviActivity.this, new OnClickListener() {
					@Override
					public void onClick(View v) {
						startFindAct();
						UserNotifyTool.updateFindNums();
					}
				});

			}
		});
		DIYAppUtil.setViewVisible(introduce, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(NaviActivity.this, StarDataActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				System.gc();
			}
		});
		msg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Notices are cleared before setupBubble runs, so after this the badge only
				// reflects letterMap.
				NotifyBroadcastReceiver.noticesMap.clear();
				setupBubble();
				Intent it = new Intent(NaviActivity.this, MessageActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				System.gc();
			}
		});
		board.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				int drawerState = mMenuDrawer.getDrawerState();
				if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
					mMenuDrawer.closeMenu();
				}
			}
		});
		setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent it = new Intent(NaviActivity.this, SettingActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				System.gc();
			}
		});
		personalPage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginHelper.login(NaviActivity.this, new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(NaviActivity.this, StubActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("guid", SolraLixDragonApp.user.getId());
						intent.putExtra("bundle", bundle);
						intent.putExtra("fragmentclass", HomepageFragment.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						System.gc();


					}
				});
			}
		});
		TextView[] textViews = new TextView[]{(TextView)left_layout.findViewById(R.id.personal_fwd_text), (TextView)left_layout.findViewById(R.id.introduce_text)};
		DIYAppUtil.setStarData(textViews, this, R.array.putian_navi);
		
		// attach is given the BEHIND type on the left, and 0 is passed as its last argument.
		mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND,
				Position.LEFT, 0);
		mMenuDrawer.setMenuView(left_layout);

		// This must run after setMenuView and before setContentView. The three left tips are found
		// through the activity's findViewById, which needs left_layout attached. totalTips is read
		// from middle_layout directly.
		initLeftTipsView();
		
		mMenuDrawer.setContentView(middle_layout);
		mMenuDrawer.setDrawerIndicatorEnabled(true);
		mMenuDrawer.getMenuSize();

	}


	private void initLeftTipsView() {
		findNewTips = (TextView) findViewById(R.id.find_new_tips);
		visitTips = (TextView) findViewById(R.id.visicount_new);
		noticeTips = (TextView) findViewById(R.id.letter_new);
		totalTips = (TextView) middle_layout.findViewById(R.id.letter_new_menu);
	}

	public void switchSongsFragment() {

	}
	public void startFindAct() {
		Intent intent = new Intent(this, StubActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra("bundle", bundle);
		intent.putExtra("fragmentclass", FindFragment.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}



	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void showPubishMenu() {
		this.popup = new ChoosMenuPopup(NaviActivity.this, false);
		popup.show();
	}

	/**
	 * Back is handled in this order: an open popup is dismissed; an empty back stack opens the
	 * quit dialog; otherwise back passes through only when showMiddle is set, and is consumed when
	 * it is not.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(popup != null && popup.isShow()){
				popup.dismiss();
				return true;
			}
			if (this.getSupportFragmentManager().getBackStackEntryCount()==0) {
				MainBoardActivity.buildQuitDialog(this, System.currentTimeMillis());
				return true;
			}else {
				if (showMiddle) {
					return super.onKeyDown(keyCode, event);
				}else {
					return true;
				}
			}
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
