/*
 * Shows a page given by the intent's "url" extra in a WebView, adds the user's id, token, app id
 * and language to that URL, and turns special links into native screens. Before anything loads,
 * judgeUrl checks the start URL for an ixingji.com ft= code. If it starts a screen, this activity
 * closes instead of loading. While the page is shown, wbClient intercepts links: webshare links
 * fill shareParasMap and shareBmp and open a context menu whose choices share through the WeChat
 * API or the system chooser. StarPointRequset fetches a StarPoint by id for a StarPointCallBack
 * that opens the matching detail screen.
 */
package com.solralix.x116;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solralix.widget.TitleStyleView;
import com.solralix.x116.Analytics.AnalyticBaseActivity;
import com.solralix.x116.entity.StarPoint;
import com.solralix.x116.fragments.AboutVipFragment;
import com.solralix.x116.fragments.AlarmListFragment;
import com.solralix.x116.fragments.AppAdminMembersFragment;
import com.solralix.x116.fragments.BbbuyFragment;
import com.solralix.x116.fragments.BuyVipFragment;
import com.solralix.x116.fragments.FunctionFragment;
import com.solralix.x116.fragments.HomepageFragment;
import com.solralix.x116.fragments.MainFtangFragment;
import com.solralix.x116.fragments.NewGroupListFragment;
import com.solralix.x116.fragments.PaySelectFragment;
import com.solralix.x116.fragments.PhotoPKFragment;
import com.solralix.x116.fragments.StickerStoreFragment;
import com.solralix.x116.fragments.TaskFragment;
import com.solralix.x116.fragments.VerifyFragment;
import com.solralix.x116.fragments.message.NewMessageFragment;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;
import com.solralix.x116.http.ServerStub;
import com.solralix.x116.utils.NetUtil;
import com.solralix.x116.utils.Utils;
import com.solralix.x116.utils.WeixinShareUtil;
import com.solralix.x116.utils.dLog;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.fb.FeedbackAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

public class RecommendActivity extends AnalyticBaseActivity {
	/**
	 * Set by StarPointRequset on each successful fetch; the same object is also what the callback
	 * receives.
	 */
	StarPoint point;
	WebView wb;
	ProgressBar progress;
	TextView title;
	ImageView updataButton;
	ImageView backButton;
	/**
	 * Start URL from the "url" extra; judgeUrl and loadUrl both call methods on it, so it must be
	 * non-null.
	 */
	String url;
	private boolean noTitle = false;
	TitleStyleView titleLayout;

	/**
	 * Filled from the query of a webshare link, with URL-decoded values; title, content, share_url
	 * and thumb_image_url are the keys read in this class. Cleared at the start of each new share.
	 */
	HashMap<String, String> shareParasMap = new HashMap<String, String>();
	/**
	 * Thumbnail fetched from thumb_image_url on a background thread; recycled and nulled before
	 * each new share so the previous bitmap is released.
	 */
	Bitmap shareBmp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.recommend);

		// Registers the WeChat API in the static SolraLixDragonApp.api on every create; the share
		// menu reads it from there later.
		SolraLixDragonApp.api = WXAPIFactory.createWXAPI(
				RecommendActivity.this, Constants.WEIXINKEY, true);
		SolraLixDragonApp.api.registerApp(Constants.WEIXINKEY);
		noTitle = getIntent().getBooleanExtra("no_title", false);
		url = getIntent().getStringExtra("url");

		titleLayout = (TitleStyleView)findViewById(R.id.title_layout);

		if (noTitle) {
			titleLayout.setVisibility(View.GONE);
		}
		// Must be a string Color.parseColor accepts, such as "#RRGGBB"; an empty or missing extra
		// keeps the layout's own color.
		String titleColor = getIntent().getStringExtra("titlecolor");
		if (!TextUtils.isEmpty(titleColor)) {
			titleLayout.setColor(Color.parseColor(titleColor));
		}
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.url_title);
		// The "title" extra may be a string resource id or a plain string. A string extra makes
		// getIntExtra return the default R.string.apps, so the second setText shows the string
		// itself. With no extra at all, getStringExtra gives null, the text ends up empty, and
		// onReceivedTitle later fills in the page's own title.
		int titleRes = getIntent().getIntExtra("title", R.string.apps);
		title.setText(titleRes);
		if (titleRes == R.string.apps) {
			title.setText(getIntent().getStringExtra("title"));
		}
		progress = (ProgressBar) findViewById(R.id.progress);
		wb = (WebView) findViewById(R.id.applist);
		wb.setTag(progress);
		wb.setWebViewClient(wbClient);
		wb.setWebChromeClient(chromeClient);
		// Download links are handed to ACTION_VIEW so another app handles the file.
		wb.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		Utils.initWebView(wb);
		// A true result means the start URL was turned into a native screen, or needs none.
		// Nothing is loaded and this activity closes.
		if(!judgeUrl(url)){
			loadUrl(wb, getIntent().getStringExtra("url"));
		}else{
			finish();
		}
		updataButton = (ImageView) findViewById(R.id.updata);
		// The reload button shows only when the "updata" extra is true; it reloads whatever page
		// the WebView currently holds.
		if (getIntent().getBooleanExtra("updata", false)) {
			updataButton.setVisibility(View.VISIBLE);
		} else {
			updataButton.setVisibility(View.GONE);
		}
		updataButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wb.reload();
			}
		});
		// setDownloadListener keeps a single listener, so this later one is the one in effect; it
		// also opens the URL with ACTION_VIEW.
		wb.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wb.removeAllViews();
		wb.destroy();
	}

	private void loadUrl(final WebView view, String url) {
		if(NetUtil.getInstance(getApplicationContext()).checkNetwork()){
			StringBuffer params = new StringBuffer();
			if(url.contains("?")){
				params.append("&uid=")
				.append(SolraLixDragonApp.user.getId())
				.append("&token=")
				.append(SolraLixDragonApp.token).append("&appid=").append(Constants.PID);
			}else{
				params.append("?uid=")
				.append(SolraLixDragonApp.user.getId())
				.append("&token=")
				.append(SolraLixDragonApp.token).append("&appid=").append(Constants.PID);
			}
			if(Constants.LANGUAGE != null){
				params.append("&lgg=").append(Constants.LANGUAGE);
			}

			// logged before the uid and token are appended
			dLog.e("url", url);
			url += params.toString();
			view.loadUrl(NetUtil.urlPattern(url, SolraLixDragonApp.user.getId(), SolraLixDragonApp.token));

		}else{
			Toast.makeText(this, SolraLixDragonApp.app.getString(R.string.no_network), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Length, in minutes, of each window during which getUrlFix returns the same rand value.
	 */
	public static long refreshIntval = 5;

	/**
	 * Counts whole windows of refreshIntval minutes since the epoch. At 3,000,000 ms: 3,000,000 /
	 * 60 / 1000 = 50 minutes, and 50 / 5 = 10, giving "&rand=10", which stays the same until
	 * minute 55. The leading '&' assumes the URL it is appended to already has a query.
	 */
	public static String getUrlFix() {
		long i = System.currentTimeMillis() / 60 / 1000 / refreshIntval;
		return "&rand=" + i;
	}

	/** 按back键时，回退到上个页面 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rt;
		// Back walks the WebView history first and closes only when no earlier page remains;
		// either way the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (wb.canGoBack()) {
				wb.goBack();
			} else
				finish();
			rt = true;
		} else {
			rt = super.onKeyDown(keyCode, event);
		}
		return rt;
	}

	/**
	 * Decides for each link the page follows whether it is handled natively or loaded. The tests
	 * run in order, so a webshare link never reaches the ft= or domain checks.
	 */
	WebViewClient wbClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean rt = false;
			if (url.startsWith("ixingji://webshare?")) {
				shareParasMap.clear();
				if (shareBmp != null) {
					shareBmp.recycle();
					shareBmp = null;
				}

				String[] params = url.substring(url.indexOf("?") + 1,
						url.length()).split("&", 4);
				if (params != null && params.length > 0) {
					for (int i = 0; i < params.length; i++) {
						if (i > 3) {
							break;
						}
						// Splits at the first '=' only, so a value may itself contain '='. Each
						// value is percent-decoded as UTF-8 before it is stored.
						final String[] itemParams = params[i].split("=", 2);
						try {
							shareParasMap.put(itemParams[0], URLDecoder
									.decode(new String(itemParams[1].getBytes("utf-8")), "utf-8"));
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}

						// Picasso's get() blocks, so the thumbnail is fetched on its own thread;
						// shareBmp is assigned whenever that thread completes.
						if (itemParams[0].equalsIgnoreCase("thumb_image_url")) {
							Thread thread = new Thread(new Runnable() {

								@Override
								public void run() {
									try {
										shareBmp = Picasso.with(SolraLixDragonApp.app).load(itemParams[1]).get();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							});
							thread.start();
						}
					}
				}
				// Registering, opening and unregistering in a row shows the share menu now without
				// making a later long press on the page open it.
				registerForContextMenu(view);
				openContextMenu(view);
				unregisterForContextMenu(view);
				rt = true;
			}else if(url.contains("ixingji.com") && url.contains("ft=")){
				if(url.contains("ft=23")){
					Intent intent = new Intent(RecommendActivity.this,UserListAcitvity.class);
					intent.putExtra("from", "app_admins");
					startActivity(intent);
					rt = true;
				}else if(url.contains("ft=24")){
					Intent intent = new Intent(RecommendActivity.this, PublishNewsActivity.class);
					startActivity(intent);
					rt = true;
				}else if(url.contains("ft=25")){
					Intent intent = new Intent(RecommendActivity.this, StubActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("title", true);
					intent.putExtra("bundle", bundle);
					intent.putExtra("fragmentclass", VerifyFragment.class);
					startActivity(intent);
					rt = true;
				}else if(url.contains("ft=26")){
					Intent intent = new Intent(RecommendActivity.this, StubActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("title", true);
					intent.putExtra("bundle", bundle);
					intent.putExtra("fragmentclass", TaskFragment.class);
					// CLEAR_TOP brings an existing task screen forward, dropping the activities
					// above it, instead of stacking a second one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					rt = true;
				}else if(url.contains("ft=199")){
					Intent intent = new Intent(RecommendActivity.this, SetPictureActivity.class);
					startActivity(intent);
					rt = true;
				}else{
					Intent intent = new Intent(RecommendActivity.this, StubActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtra("bundle", bundle);
					intent.putExtra("fragmentclass", FunctionFragment.class);
					startActivity(intent);
					rt = true;
				}
			}  else if (url.contains("idol001.com")) {
				view.loadUrl(Constants.MAIN_FANTUAN_URL);
				rt = true;
			}else{
				if (url.contains(Constants.URL_HOMEPAGE)){
					try {
						// Takes everything from "params" onward and splits it at '='.
						// "...?params=abc" gives ["params","abc"] and opens the homepage with guid
						// "abc". Any other number of parts falls through to normal loading. If
						// "params" is absent, substring(-1) throws and the catch returns the
						// default handling.
						String[] paramsArray = url.substring(url.indexOf("params")).split("=");
						if(paramsArray != null&&paramsArray.length ==2){
							Intent intent = new Intent(RecommendActivity.this,StubActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("guid", paramsArray[1]);
							intent.putExtra("bundle", bundle);
							intent.putExtra("fragmentclass", HomepageFragment.class);
							startActivity(intent);
							return true;
						}
					} catch (Exception e) {
						return super.shouldOverrideUrlLoading(view, url);
					}
				}
				// Other links get only the language parameter, with '?' or '&' chosen as in
				// loadUrl; uid and token are not added here.
				StringBuffer params = new StringBuffer();
				if(url.contains("?")){
					
					if(Constants.LANGUAGE != null){
						params.append("&lgg=").append(Constants.LANGUAGE);
					}
				}else{
					if(Constants.LANGUAGE != null){
						params.append("?lgg=").append(Constants.LANGUAGE);
					}
				}
				
				url += params.toString();
				view.loadUrl(url);
				rt = super.shouldOverrideUrlLoading(view, url);
			}

			return rt;
		}

		// The progress bar is visible from onPageStarted until onPageFinished for each page.
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progress.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			System.out.println("page start:" + url);
			progress.setVisibility(View.VISIBLE);
		}
	};

	WebChromeClient chromeClient = new WebChromeClient() {

		@Override
		public void onReceivedTitle(WebView view, String tt) {
			super.onReceivedTitle(view, tt);
			// Takes the page title only while the bar is empty, so a title passed in the intent is
			// kept.
			if (title.getText().toString() == null || "".equals(title.getText().toString())) {
				title.setText(tt);
			}
		}

	};
	/**
	 * Maps an ixingji.com URL that carries an ft= code to a native screen. It returns true when a
	 * screen was started, or when the code is one that needs none (15, 18, 21, 28, 30, 33, 38).
	 * False tells the caller to load the page. Codes 7, 8 and 34, and any code that matches no
	 * branch, fall out of the chain to the final false.
	 */
	public Boolean judgeUrl(String judgeUrl){
		dLog.i("url", judgeUrl);
		if(judgeUrl.contains("ixingji.com") && judgeUrl.contains("ft=") ){
			// The id is the text after the first "params=", up to any later "params=".
			// "...&params=123" gives "123"; without "params=" the id is an empty string.
			String []strings = judgeUrl.split("params=");
		    final String id = strings.length > 1 ? strings[1] : "";
		    // Fetches the StarPoint for the id and opens ContentActivity as news only if the fetch
		    // succeeds. True is returned at once, so this activity closes whatever the result.
		    if(judgeUrl.contains("ft=32")){
		    	new StarPointRequset(new StarPointCallBack() {
					
					@Override
					public void callBack(StarPoint starPoint) {
						Intent intent = new Intent(RecommendActivity.this,ContentActivity.class);
						intent.putExtra("slm", starPoint);
						intent.putExtra("type", "news");
						startActivity(intent);
					}
				}).executeA(new String[]{id});
		    	return true;
			}else if(judgeUrl.contains("ft=1&")){
				Intent intent = new Intent(this, MoreScoreActivity.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=2&")){//开通会员
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", AboutVipFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=3&")){
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", PaySelectFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=4")){
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("uid", id);
				bundle.putBoolean("title", true);
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", HomepageFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=6")){//购买会员
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", BuyVipFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=7") || judgeUrl.contains("ft=8")){
				//无处可去
			}else if(judgeUrl.contains("ft=9")){//PK
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("title", true);
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", PhotoPKFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=10")){
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("title", true);
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", HomepageFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=11")){//发分糖
				Intent intent = new Intent(this, PublishFtangActivity.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=12")){
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("title", true);
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", NewGroupListFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=13")){//私信
				
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("title", true);
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", NewMessageFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=14")){//话题搜索
				Intent intent = new Intent(this, GroupSearchActivity.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=15")){
				return true;
			}else if(judgeUrl.contains("ft=16")){//反馈
				FeedbackAgent fb = new FeedbackAgent(this);
				fb.sync();
				fb.startFeedbackActivity();
				return true;
			}else if(judgeUrl.contains("ft=18")){
				return true;
			}else if(judgeUrl.contains("ft=19")){
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", StickerStoreFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=20")){
				Intent intent = new Intent(this, MySupportDetailActivity.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=21")){
				return true;
			}else if(judgeUrl.contains("ft=22")){//通知记录
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("fragmentclass", AlarmListFragment.class);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=23")){//运营团队
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("fragmentclass", AppAdminMembersFragment.class);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=24")){
				Intent intent = new Intent(this,UserListAcitvity.class);
				intent.putExtra("from", "app_admins");
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=25")){//发公告
				Intent intent = new Intent(this, PublishNewsActivity.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=26")){
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("title", true);
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", VerifyFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=27")){
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("title", true);
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", TaskFragment.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=28")){
				return true;
			}else if(judgeUrl.contains("ft=29")){//荣誉殿堂
				Intent intent = new Intent(this,HallOfFameDetailActivity.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=30")){
				return true;
			}else if(judgeUrl.contains("ft=31")){//照片详情页
				// Same fetch as ft=32 above, but a successful result opens
				// PictureDetailListActivity with the StarPoint.
				new StarPointRequset(new StarPointCallBack() {
					
					@Override
					public void callBack(StarPoint starPoint) {
						Intent intent = new Intent(RecommendActivity.this, PictureDetailListActivity.class);
						intent.putExtra("slm", starPoint);			
						startActivity(intent);
					}
				}).executeA(new String[] {id} );
				return true;
			}else if(judgeUrl.contains("ft=32")){
				Intent intent = new Intent(this,PictureBrowseActivity.class);
				intent.putExtra("index", id);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=33")){
				return true;
			}else if(judgeUrl.contains("ft=34")){
				
			}else if(judgeUrl.contains("ft=35")){
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", BbbuyFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=36")){
				Intent intent = new Intent(this, StubActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass", MainFtangFragment.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=37")){//用户绑定手机
				Intent intent = new Intent(this,RegisterAndBindActivity.class);
				startActivity(intent);
				return true;
			}else if(judgeUrl.contains("ft=38")){
				return true;
			}
		}else{
			return false;
		}
		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			// Ids 1 to 3 are the ones onCreateContextMenu adds. Each choice reads the
			// shareParasMap and shareBmp left by the most recent webshare link.
			switch (item.getItemId()) {

			case 1:
				WeixinShareUtil.sharePartnerAppData(
						SolraLixDragonApp.app, SolraLixDragonApp.api,
						shareParasMap, shareBmp, 0);
				break;

			case 2:
				WeixinShareUtil.sendPartnerToCircle(
						SolraLixDragonApp.app, SolraLixDragonApp.api,
						shareParasMap, shareBmp, 1);
				break;

			case 3:
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// Joins title, content and share_url with newlines; a key the page did not send
				// appears as the text "null".
				String weburl = shareParasMap.get("title") + "\n"
						+ shareParasMap.get("content") + "\n"
						+ shareParasMap.get("share_url");
				intent.putExtra(Intent.EXTRA_TEXT, weburl);
				startActivity(Intent.createChooser(
						intent,
						SolraLixDragonApp.app
								.getString(R.string.select_share)));
				break;

			default:
				break;
			}
		} catch (Throwable e) {
			Log.e("error", "", e);
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// These item ids must stay in step with the switch in onContextItemSelected.
		menu.add(0, 1, 0, R.string.sharetoweixin);
		menu.add(0, 2, 0, R.string.sharetoweixinquan);
		menu.add(0, 3, 0, R.string.sys_share);
		super.onCreateContextMenu(menu, v, menuInfo);
	}



	/**
	 * Fetches one StarPoint by id from Constants.GETSPD and passes it to the callback. The pmtfs,
	 * mmtfs and vmtfs lists are sent exactly as written; on a pad the vmtfs order changes and
	 * imagetype 100 is added.
	 */
	class StarPointRequset extends  AsyncTask<String, Void, StarPoint>{

		private StarPointCallBack pointCallBack;
		public StarPointRequset(StarPointCallBack callBack) {
			pointCallBack = callBack;
		}

		/**
		 * Only a reply whose status is 200 yields a StarPoint, filled from its "attachment"
		 * object. Any other reply, or no reply, gives null.
		 */
		@Override
		protected StarPoint doInBackground(String... params) {
			HashMap<String, String> paras = new HashMap<String, String>();
			paras.put("spid", params[0]);
			paras.put("pmtfs", "300-150,300-0,300-250");
			paras.put("mmtfs", "400-300,400-100,300-250");
			if(SolraLixDragonApp.ispad){
				paras.put("vmtfs", "300-250,200-102,300-150");
				paras.put("imagetype", "100");
			}else{
				paras.put("vmtfs", "300-250,300-150,200-102");
			}
			JSONObject json = ServerStub.JSONRequest(ServerStub.buildURL(paras, Constants.GETSPD),true,false);
			if (json != null && (json.optInt("status") == 200)) {
				json = json.optJSONObject("attachment");
				point = new StarPoint();
				point.fillThis(json);
				return point;
			}
			return null;
		}

		/**
		 * A null result skips the callback, so a failed fetch opens no screen and shows no
		 * message.
		 */
		@Override
		protected void onPostExecute(StarPoint result) {
			super.onPostExecute(result);		
			if (result != null) {
				pointCallBack.callBack(result);
			}
		}
	}
	/**
	 * Receives the fetched StarPoint; each implementation in this class starts the screen that
	 * shows it.
	 */
	interface  StarPointCallBack{
		public void callBack(StarPoint point);
	}
}
