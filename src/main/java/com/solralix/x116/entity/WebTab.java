/*
 * One tab filled from a JSON object by fillThis, where a missing key gives 0 for id and tagtype
 * and an empty string for the names; afterwards only the names and the type can be changed, and id
 * stays as parsed.
 */
package com.solralix.x116.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One tab of the square: its name on the server, the name it shows and its type.
 */
public class WebTab implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String showName;
	private int tagtype;

	public void fillThis(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
		showName = json.optString("show_name");
		tagtype = json.optInt("tagtype");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public int getTagtype() {
		return tagtype;
	}

	public void setTagtype(int tagtype) {
		this.tagtype = tagtype;
	}
}
