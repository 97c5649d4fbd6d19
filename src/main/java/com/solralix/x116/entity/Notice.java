package com.solralix.x116.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A notice to the user (a reply, a letter, a group message...), by its type.
 */
public class Notice implements Serializable {

	private static final long serialVersionUID = 1L;
	private int type;
	private String content;

	public void fillThis(JSONObject json) {
		// optInt gives 0 for a missing type, so such notices are grouped under 0 in noticesMap.
		type = json.optInt("type");
		content = json.optString("content");
	}

	public int getType() {
		return type;
	}
}
