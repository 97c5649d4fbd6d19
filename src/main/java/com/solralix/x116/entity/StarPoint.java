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

	public void fillThis(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		content = json.optString("content");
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

	public ArrayList<XFile> getPhotos() {
		return photos;
	}
}
