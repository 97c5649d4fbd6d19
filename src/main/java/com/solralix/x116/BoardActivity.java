package com.solralix.x116;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solralix.local.UpdateVersionSp;
import com.solralix.service.NewsService;
import com.solralix.widget.ListenerLayout;
import com.solralix.x116.adapter.SquareAdapter;
import com.solralix.x116.entity.Page;
import com.solralix.x116.entity.WebTab;
import com.solralix.x116.fragments.GroupListFragment;
import com.solralix.x116.http.Constants;
import com.solralix.x116.http.task.InitSquareTask;
import com.solralix.x116.utils.AdUtils;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

import java.util.ArrayList;
import java.util.Iterator;

public class BoardActivity extends NaviActivity{

	public static final String REFRESH_ACTION="refreshAction";
	public static final String LOCATE_ACTION = "locate_action";
	private View getMoreScores;
	private View menu;

	public View getMenu() {
		return menu;
	}

	public void setMenu(View menu) 
	{
		this.menu = menu;
	}

	public boolean islocateFtuan = false;

	private HorizontalScrollView tagScroll;
	protected ViewPager squarePager;

	private ArrayList<WebTab> webTabs = new ArrayList<WebTab>();
	private ArrayList<ListenerLayout> tabViews = new ArrayList<ListenerLayout>();

	private int currentIndex = 0;
	private String dining;
	private int forwardIndex;

	InitSquareTask squareTask;

	Runnable commentRunnable = new Runnable() {

		@Override
		public void run() {
			showCommentDialog(SolraLixDragonApp.app.getPackageName());
			UpdateVersionSp.setVersion(UpdateVersionSp.getVersionName());
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		dining = getIntent().getStringExtra("dining_hall");
		startRequest();
		initNaviView();
		setupTab();
		initPager();
		initFind();

		/*
		 * check comment version and app version
		 */
		checkCommentVersion();

		/*
		 * start push_service
		 */
		startNewsService();
		sendUpateUserInfoBrocast();
		registerPageReceiver();

		SolraLixDragonApp.startInitAboutUserInfos();

		SolraLixDragonApp.getRights();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(newnumReceiver);
		unregisterReceiver(refreshReceiver);
		unregisterReceiver(locateTagReceiver);
		handler.removeCallbacks(commentRunnable);
		handler.removeCallbacks(scrollRunnable);
		
		SolraLixDragonApp.user.setLoved(false);
		System.gc();
	}

	private void checkSplash() {
		new SolraLixDragonApp.GetSplashTask(this).executeA(null, null);
	}

	private void sendUpateUserInfoBrocast() {
		Intent updateInfoIntent = new Intent("com.solralix.update.userinfo.action");
		updateInfoIntent.putExtra("sign", 1);
		updateInfoIntent.putExtra("save_vistor_count", true);
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).sendBroadcast(updateInfoIntent);
	}

	private void startRequest()
	{
		squareTask=new InitSquareTask(squareListener);
		squareTask.executeA(new Void[]{null,null});
	}

	private void startNewsService()
	{
		Intent intent =new Intent(this, NewsService.class);
		startService(intent);
	}

	private void registerPageReceiver()
	{
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
		registerReceiver(newnumReceiver, new IntentFilter("newnum.refresh"+SolraLixDragonApp.app.getPackageName()));
		registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));
		registerReceiver(locateTagReceiver,  new IntentFilter(LOCATE_ACTION));
	}

	private void setupTab()
	{
		tagScroll=(HorizontalScrollView) middle_layout.findViewById(R.id.tags_scroll);

		tagScroll.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_MOVE) 
				{
				}
				if (event.getAction()==MotionEvent.ACTION_UP) 
				{
				}
				return false;
			}
		});
	}

	private void initFind() {
		getMoreScores = findViewById(R.id.getScores);

		getMoreScores.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginHelper.login(BoardActivity.this, new OnClickListener() {

					@Override
					public void onClick(View v) {
						startFindAct();
					}
				});

			}
		});

		FindModule.startFind();
	}

	private void checkCommentVersion()
	{
		String version = UpdateVersionSp.getVersion();
		String pname = UpdateVersionSp.getVersionName();
		if(version != null && !version.equals(pname))
		{
			handler.postDelayed(commentRunnable, 8000);
		}
	}

	private void showCommentDialog(final String packageName) {
		new AlertDialog.Builder(this)
		.setTitle(R.string.prompt)
		.setMessage(SolraLixDragonApp.app.getString(R.string.goto_market_comment_hint))
		.setPositiveButton(R.string.refuse_comment, null)
		.setNeutralButton(R.string.goto_comment, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + packageName)));
				} catch (ActivityNotFoundException anfe) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id="
										+ packageName)));
					} catch (Exception e) {
						Toast.makeText(SolraLixDragonApp.app, R.string.not_referance_page,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}).create().show();
	}

	private void initTabs() 
	{
		tagsWidth = 0;
		if(webTabs == null || webTabs.size()==0){
			Toast.makeText(getApplicationContext(), SolraLixDragonApp.app.getString(R.string.get_data_fail), Toast.LENGTH_LONG).show();
			return;
		}

		LinearLayout tabs=(LinearLayout) middle_layout.findViewById(R.id.square_tabs);
		tabs.removeAllViews();

		for (int i = 0; i < webTabs.size(); i++) 
		{
			final int index=i;
			ListenerLayout titleLayout=new ListenerLayout(getApplicationContext());
			titleLayout.getTitleText().setText(webTabs.get(i).getShowName());
			titleLayout.setIndexId(webTabs.get(i).getId());
			if (i==0) {
				titleLayout.getBottomLine().setVisibility(View.VISIBLE);
			}
			else {
				titleLayout.getBottomLine().setVisibility(View.GONE);
			}
			titleLayout.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showGetScoreBtn(index);
					if (currentIndex==index) 
					{
						if (((ListenerLayout)v).getRi()!=null) 
						{
							((ListenerLayout)v).getRi().refresh();
						}

						changeTabFocus(index);
					}
					else {
						squarePager.setCurrentItem(index);
					}
					currentIndex=index;
				}
			});

			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			if (SolraLixDragonApp.ispad) {

				lp.width=(int) (SolraLixDragonApp.screenwidth/7.5f);

			}else {
				if(Constants.PID.equalsIgnoreCase("32"))
				{
					lp.width=(int) (SolraLixDragonApp.screenwidth/3.5f);

				}
				else {
					lp.width=(int) (SolraLixDragonApp.screenwidth/5f);
				}
			}
			tagsWidth+=lp.width;
			lp.gravity=Gravity.CENTER_HORIZONTAL;

			tabViews.add(titleLayout);
			tabs.addView(titleLayout,lp);
			setForwardIndex(i);
		}

		showShootBtn(currentIndex);
		showMusicBtn(currentIndex);
		showGetScoreBtn(currentIndex);
	}

	private void setForwardIndex(int i) {
		if (dining!=null&&dining.equals(webTabs.get(i).getName())) 
		{
			forwardIndex=i;
		}

		int forwardType = getIntent().getIntExtra("forward",-1);
		if (forwardType==webTabs.get(i).getTagtype()) 
		{
			forwardIndex=i;
		}
	}

	private void forwardTab() {
		if (dining!=null) 
		{
			squarePager.setCurrentItem(forwardIndex);
			if(!Constants.PID.equals("32"))
			{
				middle_layout.findViewById(R.id.show_right).setVisibility(View.GONE);

			}
		}

		if (getIntent().getIntExtra("forward", 0)==21) 
		{
			squarePager.setCurrentItem(forwardIndex);
		}
	}

	private void initPager() 
	{
		menu = middle_layout.findViewById(R.id.menu_btn);

		squarePager=(ViewPager) middle_layout.findViewById(R.id.square_pager);
		squarePager.setOffscreenPageLimit(0);
		squareAdapter=new SquareAdapter(getSupportFragmentManager(),this);
		squareAdapter.setTabs(webTabs);
		squareAdapter.setTabViews(tabViews);
		squarePager.setAdapter(squareAdapter);
		squarePager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				changeTabFocus(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	public void changeTabFocus(int index)
	{
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).getBottomLine().setVisibility(View.GONE);
		}
		tabViews.get(index).getBottomLine().setVisibility(View.VISIBLE);

		//清零
		if(!webTabs.get(index).getName().equalsIgnoreCase("饭团"))
		{
			SolraLixDragonApp.unreadNewsCount.put(webTabs.get(index).getName(), 0);
			tabViews.get(index).getNewsText().setVisibility(View.INVISIBLE);
		}
		currentIndex = index;
		showShootBtn(index);
		showMusicBtn(index);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	private BroadcastReceiver newnumReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshIcon();
			setupBubble();
			Log.i("notifation", "recivce message!");
		}
	};

	private void refreshIcon() 
	{
		LinearLayout tabs=(LinearLayout) middle_layout.findViewById(R.id.square_tabs);
		for (int i = 0; (webTabs != null && tabs != null) && (i < tabs.getChildCount()); i++)
		{
			Integer newsCount = SolraLixDragonApp.unreadNewsCount.get(webTabs.get(i).getName());
			if(webTabs.get(i).getName().equalsIgnoreCase("饭团"))
			{
				int unread_new = 0;
				Iterator<String> it = GroupListFragment.ftuanMap.keySet().iterator();
				while(it.hasNext())
				{
					unread_new += GroupListFragment.ftuanMap.get(it.next()).getUnreadCount();
				}
				newsCount = unread_new;
			}
			if (newsCount != null && newsCount > 0) 
			{
				if(webTabs.get(i).getTagtype() != 16 &&
						webTabs.get(i).getTagtype() != 7 &&
						webTabs.get(i).getTagtype() != 13 &&
						webTabs.get(i).getTagtype() != 11 &&
						webTabs.get(i).getTagtype() != 14 &&
						webTabs.get(i).getTagtype() != 8 &&
						webTabs.get(i).getTagtype() != 4)
				{
					((ListenerLayout)tabs.getChildAt(i)).getNewsText().setVisibility(View.VISIBLE);
				}
				else
				{
					((ListenerLayout)tabs.getChildAt(i)).getNewsText().setVisibility(View.INVISIBLE);
				}
				if (newsCount > 999) 
				{
					((ListenerLayout)tabs.getChildAt(i)).getNewsText().setText("N");
					((ListenerLayout)tabs.getChildAt(i)).getNewsText().setBackgroundResource(R.drawable.new_bubble);
				}
				else {
					if (newsCount>9) 
					{
						((ListenerLayout)tabs.getChildAt(i)).getNewsText().setBackgroundResource(R.drawable.new_bubble);

					}else 
					{
						((ListenerLayout)tabs.getChildAt(i)).getNewsText().setBackgroundResource(R.drawable.new_bubble);
					}
					((ListenerLayout)tabs.getChildAt(i)).getNewsText().setText(String.valueOf(newsCount));
				}

				((ListenerLayout)tabs.getChildAt(i)).getNewsText().setGravity(Gravity.CENTER);
				((ListenerLayout)tabs.getChildAt(i)).getNewsText().setPadding(0, 0, 0, 2);
			}else 
			{
				((ListenerLayout)tabs.getChildAt(i)).getNewsText().setVisibility(View.INVISIBLE);
			}
		}
	}

	private InitSquareTask.OnGetInitSquareListener squareListener=new InitSquareTask.OnGetInitSquareListener() {

		@Override
		public void onGetServerData(Page page) {
			tabViews.clear();
			webTabs.clear();
			webTabs.addAll(page.getTimeline().getTabs());
			SolraLixDragonApp.tabs = webTabs;
			SolraLixDragonApp.ShowNames = new String[webTabs.size()];
			SolraLixDragonApp.WebNames = new String[webTabs.size()];
			for(int i=0; i<webTabs.size(); i++)
			{
				SolraLixDragonApp.ShowNames[i] = webTabs.get(i).getShowName();
				SolraLixDragonApp.WebNames[i] = webTabs.get(i).getName();
				SolraLixDragonApp.tabNameMap.put(webTabs.get(i).getName(), webTabs.get(i));
			}
			if(SolraLixDragonApp.user.getRights().contains(102))
			{
				WebTab wt = new WebTab();
				wt.setTagtype(10);
				wt.setName("堂主");
				wt.setShowName(SolraLixDragonApp.app.getString(R.string.task_man));
				webTabs.add(wt);
			}
			initTabs();
			squareAdapter.setTabs(webTabs);
			squareAdapter.setTabViews(tabViews);
			if (page.getTimeline()!=null&&page.getBackground()!=null) {
				squareAdapter.setCircleImageUrl(page.getTimeline().getImageValue());
				squareAdapter.setTitleImageUrl(page.getBackground().getImageValue());
			}
			try{
				squareAdapter.notifyDataSetChanged();
			}
			catch(Throwable t){

			}
			forwardTab();
			scrollTags();
			if (SolraLixDragonApp.ads.size() > 0 && SolraLixDragonApp.adRequestHeaders.size() > 0)
			{
				AdUtils.requestAd(SolraLixDragonApp.ads, SolraLixDragonApp.adRequestHeaders);
			}

			if( SolraLixDragonApp.metedataPid.equals("133"))
			{
				SolraLixDragonApp.getMainAppSinaKey();
			}

			resetAnalyticsOnResume();
		}
		@Override
		public void onGetLocalData(Page page) {
			tabViews.clear();
			webTabs.clear();
			webTabs.addAll(page.getTimeline().getTabs());
			SolraLixDragonApp.ShowNames = new String[webTabs.size()];
			SolraLixDragonApp.WebNames = new String[webTabs.size()];
			for(int i=0; i<webTabs.size(); i++)
			{
				SolraLixDragonApp.ShowNames[i] = webTabs.get(i).getShowName();
				SolraLixDragonApp.WebNames[i] = webTabs.get(i).getName();
			}
			if (page.getTimeline()!=null&&page.getBackground()!=null) {
				squareAdapter.setCircleImageUrl(page.getTimeline().getImageValue());
				squareAdapter.setTitleImageUrl(page.getBackground().getImageValue());
			}
			initTabs();
		}

		@Override
		public void onGetDataError() {
			Toast.makeText(SolraLixDragonApp.app, "Init fail!", Toast.LENGTH_SHORT).show();
		}
	};
	Handler handler =new Handler();

	private static int default_scroll_time = 5;
	private int tagsWidth = 0;
	private int default_scroll_unit = 10;
	private int scroll_dirc = 0;
	private boolean scrollOver = false;
	Runnable scrollRunnable = new Runnable() {

		@Override
		public void run() {
			if(!scrollOver && tagsWidth > SolraLixDragonApp.screenwidth)
			{
				tagScroll.scrollBy(default_scroll_unit, 0);
				if(tagScroll.getScrollX() <= (tagsWidth - SolraLixDragonApp.screenwidth - 10) && scroll_dirc == 0)
					handler.postDelayed(this, default_scroll_time);
				else
				{
					scroll_dirc = 1;
					default_scroll_unit = -5;
					if(tagScroll.getScrollX() > 0)
					{
						handler.postDelayed(this, default_scroll_time);
					}
					else
					{
						scrollOver = true;
					}
				}
			}
			else
			{
				handler.removeCallbacks(scrollRunnable);
			}
		}
	};

	private void scrollTags()
	{
		if(UpdateVersionSp.isFirst())
		{
			UpdateVersionSp.setFirst();
			handler.postDelayed(scrollRunnable, 3000);
		}
	}

	private BroadcastReceiver refreshReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			dining = intent.getStringExtra("dining_hall");
			if(SolraLixDragonApp.user.getRights().contains(100))
			{
				boolean flag = false;
				for (int i = 0; i < webTabs.size(); i++) {
					if (webTabs.get(i).getTagtype()==10) {
						flag = true;
						break;
					}
				}
				if(!flag)
				{
					WebTab wt = new WebTab();
					wt.setTagtype(10);
					wt.setName("堂主");
					wt.setShowName(SolraLixDragonApp.app.getString(R.string.task_man));
					webTabs.add(wt);
				}
			}
			else
			{
				for (int i = 0; i < webTabs.size(); i++) {
					if (webTabs.get(i).getTagtype()==10) {
						webTabs.remove(i);
						break;
					}
				}
			}
			currentIndex = 0;
			tabViews.clear();
			initTabs();
			squarePager.setCurrentItem(currentIndex);
			squareAdapter.notifyDataSetChanged();
		}
	};

	private void showShootBtn(int index)
	{
		if(index < webTabs.size() && webTabs.get(index).getTagtype()==9)
		{
			middle_layout.findViewById(R.id.shootbtn).setVisibility(View.VISIBLE);
			if(!Constants.PID.equals("32"))
			{
				middle_layout.findViewById(R.id.show_right).setVisibility(View.GONE);
			}
		}
		else
		{
			middle_layout.findViewById(R.id.shootbtn).setVisibility(View.GONE);
			middle_layout.findViewById(R.id.show_right).setVisibility(View.GONE);
		}
	}

	private void showGetScoreBtn(int index){
		getMoreScores.setVisibility(View.VISIBLE);
	}

	private void showMusicBtn(int index)
	{
		if(webTabs.get(index).getTagtype()==21)
		{
			middle_layout.findViewById(R.id.music_sing_btn).setVisibility(View.VISIBLE);
			if(!Constants.PID.equals("32"))
			{
			}
		}
		else
		{
			middle_layout.findViewById(R.id.music_switch_father).setVisibility(View.GONE);
			middle_layout.findViewById(R.id.music_sing_btn).setVisibility(View.GONE);
		}
	}

	private BroadcastReceiver locateTagReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			for (int i=0;i<webTabs.size();i++){
				if(webTabs.get(i).getTagtype() == 20){
					currentIndex=i;
					squarePager.setCurrentItem(currentIndex);
					squareAdapter.notifyDataSetChanged();
					if(intent.getStringExtra("type").equals("create")){
						islocateFtuan = true;
					}
					break;
				}
			}

		}
	};

}
