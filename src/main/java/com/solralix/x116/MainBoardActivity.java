/*
 * Shows a portrait, title-less board screen whose container first holds a main list fragment. That
 * fragment's switch callback stacks a detail list fragment over it in the same container and
 * records it on the back stack. The back key then depends on that stack: while a detail is
 * stacked, default handling applies; with an empty stack it goes through a two-press quit check.
 * The static time field keeps the last hint press between calls to that check.
 */
package com.solralix.x116;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.solralix.x116.Analytics.AnalyticBaseFragmentActivity;
import com.solralix.x116.entity.AppInfo;
import com.solralix.x116.fragments.BoardDetailListFragment;
import com.solralix.x116.fragments.MainBoardFragment;

import java.util.ArrayList;

public class MainBoardActivity extends AnalyticBaseFragmentActivity{
	
	/**
	 * Time in milliseconds of the back press that last showed the hint; 0 until then and again
	 * after a quit.
	 */
	private static long time;
	public static String SID_133 = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.main_board_activity);
		addFragment();

		SolraLixDragonApp.getRights();
		SolraLixDragonApp.getMainAppSinaKey();

	}
	
	
	private void addFragment() {
		try {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_left,
						R.anim.slide_out_left);
			// The listener turns the main fragment's switch request into addDeatailFragment, so
			// the detail fragment is added to the same container.
			transaction.add(R.id.main_boardfragment_container, MainBoardFragment.newInstance(new SwitchListener() {
					
					public void switchFragment(String tag, ArrayList<AppInfo> applist) {
						addDeatailFragment(tag, applist);
					}
					
				}));
			// Exceptions from building or committing either transaction are caught and dropped, so
			// the screen stays as it was.
			transaction.commitAllowingStateLoss();

		} catch (Exception e) {
		
		}
	}
	
	private void addDeatailFragment(String tag, ArrayList<AppInfo> applist) {
		try {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_left,
					R.anim.slide_out_left);
			// The back-stack entry lets the back key pop the detail fragment. It also makes
			// getBackStackEntryCount nonzero, so onKeyDown does not start the quit check while a
			// detail is shown.
			transaction.addToBackStack("detail_board");
			transaction.add(R.id.main_boardfragment_container, BoardDetailListFragment.newInstance(tag, applist));
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
	
		}
	}
		
	
	
	public static void buildQuitDialog(Context context, long nowTime){
		// The second press must come within 3000 ms of the first. For example, a first press at
		// 10000 stores 10000; a press at 12500 (2500 later) quits, while one at 14000 (4000 later)
		// shows the hint again and restarts the window. With time at 0 the difference is the whole
		// clock value, so that press shows the hint.
		if(nowTime-time<=3000) {
			Intent intent = new Intent(context, QuitActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("quit", true);
			context.startActivity(intent);
			((Activity)context).finish();
			time = 0;

			SolraLixDragonApp.updateApp("133");
	}else {
		// The timestamp is stored when the hint is shown and cleared by a quit, so the next
		// start's first press gets the hint again.
		time = nowTime;
		Toast.makeText(context, R.string.try_again, Toast.LENGTH_LONG).show();
		}
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		
		// Stays true when the quit check takes the back key, so the system does not act on it
		// again.
		boolean handled = true;
		if(keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() == 0){
			buildQuitDialog(this, System.currentTimeMillis());
		}else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
	
	public interface SwitchListener {
		public void switchFragment(String tag, ArrayList<AppInfo> applist);
	}
	
	
}
