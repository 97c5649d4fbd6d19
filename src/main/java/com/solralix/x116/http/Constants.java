package com.solralix.x116.http;

import com.solralix.local.AppConfig;
import com.solralix.x116.R;
import com.solralix.x116.SolraLixDragonApp;

/**
 * Every URL is built from SERVER when the class first loads, so SolraLixDragonApp.app must exist
 * by then.
 */
public class Constants {

	/** The app's server, from the server_url setting. */
	public static final String SERVER = SolraLixDragonApp.app.getString(R.string.server_url);

	/** The current app and its star, the last ones switched to. */
	public static String PID = AppConfig.getLastAppId();

	/**
	 * Read once, when the class loads. PID and SID are not final, so switching apps must assign
	 * them here to change what later requests send.
	 */
	public static String SID = AppConfig.getLastSid();

	/** How the user signed in, sent with an app switch. */
	public static final int LOGIN_TYPE = 1;

	/**
	 * Each path is appended directly to SERVER, so server_url must end with a slash: "h/" gives
	 * "h/star/archive".
	 */
	public static final String GETARCHIVE = SERVER + "star/archive";

	/**
	 * XFile.getPicUrl appends the mid and "?size=".
	 */
	public static final String PIC_URL = SERVER + "pic/";

	public static final String USERINFO = SERVER + "user/info";

	public static final String MODIFY_USERINFO = SERVER + "user/modify";

	public static final String UPLOAD_URL = SERVER + "upload";

	public static final String POSTS_URL = SERVER + "posts";
	/** Likes (fave=1) or un-likes (fave=0) one picture (mid) of a post (id). */
	public static final String FAVE = SERVER + "star/fave";

	/**
	 * Sent with uid, token, appid (PID) and sid (SID).
	 */
	public static final String SQUARE_URL = SERVER + "square";

	public static final String BOARDS_URL = SERVER + "boards";

	public static final String APP_SWITCH_URL = SERVER + "app/switch";

	public static final String RIGHTS_URL = SERVER + "user/rights";

	public static final String SINA_KEY_URL = SERVER + "sina/key";

	public static final String NEWS_URL = SERVER + "news";

	public static final String FINDS_URL = SERVER + "finds";

	public static final String FINDS_SEEN_URL = SERVER + "finds/seen";

	public static final String VISITORS_URL = SERVER + "visitors";

	/** The app's id with WeChat. */
	public static final String WEIXINKEY = "wx5f1c0de116a0b2c3";

	/** The language the web pages are asked for; null for the server's own. */
	public static String LANGUAGE = null;

	/** The fan groups' main page. */
	public static final String MAIN_FANTUAN_URL = SERVER + "fantuan";

	/** The prefix of a homepage link; the guid follows. */
	public static final String URL_HOMEPAGE = SERVER + "homepage?params=";

	/** One star point (spid). */
	public static final String GETSPD = SERVER + "star/point";
}
