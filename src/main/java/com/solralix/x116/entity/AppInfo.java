package com.solralix.x116.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One app of a board: a star's app (pid) and its star (sid).
 */
public class AppInfo implements Serializable {

	/**
	 * Fixed, so serialized extras keep reading back as this class.
	 */
	private static final long serialVersionUID = 1L;
	private int pid;
	private int sid;
	private String appName;
	private String appIcon;
	private String appCover;

	public void fillThis(JSONObject json) {
		// optInt gives 0 for a missing or non-numeric field, optString "" for a missing one.
		pid = json.optInt("pid");
		sid = json.optInt("sid");
		appName = json.optString("app_name");
		appIcon = json.optString("app_icon");
		appCover = json.optString("app_cover");
	}

	public int getPid() {
		return pid;
	}

	public int getSid() {
		return sid;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public String getAppCover() {
		return appCover;
	}
}
