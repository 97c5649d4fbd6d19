package com.solralix.x116.entity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user, as the server describes one.
 */
public class ShowUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id = "";
	private String nickname = "";
	private String sign = "";
	private int gender;
	private long birthday;
	private String level1 = "";
	private String headimage = "";
	private int vip;
	private int vipLevel;
	private int user_level;
	private int rcode;
	private int hasRegist;
	private java.util.ArrayList<Integer> rights = new java.util.ArrayList<Integer>();
	private boolean loved;

	/**
	 * Overwrites every filled field, so one object can be refilled. A missing key gives "" for
	 * strings and 0 for numbers. loved is never set here.
	 */
	public void fillThis(JSONObject json) {
		id = json.optString("id");
		nickname = json.optString("nick");
		sign = json.optString("sign");
		gender = json.optInt("gender");
		birthday = json.optLong("birthday");
		level1 = json.optString("level1");
		headimage = json.optString("headimage");
		vip = json.optInt("vip");
		vipLevel = json.optInt("vip_level");
		user_level = json.optInt("user_level");
		rcode = json.optInt("rcode");
		hasRegist = json.optInt("has_regist");
		JSONArray array = json.optJSONArray("rights");
		// Emptied first, so a refill does not add to the rights of an earlier fill.
		rights.clear();
		// A missing "rights" array leaves the list empty, and an entry that is not a number adds
		// 0.
		for (int i = 0; array != null && i < array.length(); i++) {
			rights.add(array.optInt(i));
		}
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSign() {
		return sign;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public long getBirthday() {
		return birthday;
	}

	/** The city. */
	public String getLevel1() {
		return level1;
	}

	public String getHeadimage() {
		return headimage;
	}

	public int getVip() {
		return vip;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public int getUser_level() {
		return user_level;
	}

	public int getRcode() {
		return rcode;
	}

	public int getHasRegist() {
		return hasRegist;
	}

	/**
	 * The list itself: a later fillThis empties and refills it in place.
	 */
	public java.util.ArrayList<Integer> getRights() {
		return rights;
	}

	public void setLoved(boolean loved) {
		this.loved = loved;
	}
}
