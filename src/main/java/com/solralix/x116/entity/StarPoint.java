/*
 * Holds one post or data entry read from a server JSON object. fillThis sets each scalar field
 * with org.json's opt defaults, so a missing key gives an empty string or 0, fills the shared user
 * object and rebuilds the photo list from the "photos" array; the getters then return the filled
 * values.
 */
package com.solralix.x116.entity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One entry of the star's data or one post: a title, a text and its photos.
 */
public class StarPoint implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String content;
	private ArrayList<XFile> photos = new ArrayList<XFile>();
	private ShowUserInfo user = new ShowUserInfo();
	private int upCount;
	private int commentCount;
	private int viewCount;
	private String spDate;
	private int top;
	private int best;

	public void fillThis(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		content = json.optString("content");
		upCount = json.optInt("up_count");
		commentCount = json.optInt("comment_count");
		viewCount = json.optInt("view_count");
		spDate = json.optString("sp_date");
		top = json.optInt("top");
		best = json.optInt("best");
		// The user object is kept and filled in place, and only when "user" holds an object;
		// otherwise it keeps its earlier values.
		if (json.optJSONObject("user") != null) {
			user.fillThis(json.optJSONObject("user"));
		}
		// Cleared first so that a second fillThis on the same entry replaces the photos instead of
		// appending to them.
		photos.clear();
		JSONArray array = json.optJSONArray("photos");
		for (int i = 0; array != null && i < array.length(); i++) {
			XFile file = new XFile();
			file.fillThis(array.optJSONObject(i));
			photos.add(file);
		}
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns the live list, so a caller's changes to it change this entry.
	 */
	public ArrayList<XFile> getPhotos() {
		return photos;
	}

	public ShowUserInfo getUser() {
		return user;
	}

	public int getUpCount() {
		return upCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getViewCount() {
		return viewCount;
	}

	/** The time of the post, in milliseconds. */
	public String getSpDate() {
		return spDate;
	}

	public int getTop() {
		return top;
	}

	public int getBest() {
		return best;
	}
}
