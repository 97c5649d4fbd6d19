package com.solralix.x116.entity;

import com.solralix.x116.http.Constants;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A media file on the server (mid), or a local file picked for upload (fullPath).
 */
public class XFile implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mid;
	private String suffix = "";
	private int type;
	private String fullPath;

	/**
	 * Only mid and suffix come from the server. type and fullPath stay as set locally, and a
	 * missing mid gives "".
	 */
	public void fillThis(JSONObject json) {
		mid = json.optString("mid");
		suffix = json.optString("suffix");
	}

	/** The picture's URL on the server, in the size asked ("width-height"). */
	public String getPicUrl(String size) {
		// Mid "ab" and size "300-550" give PIC_URL + "ab?size=300-550".
		return Constants.PIC_URL + mid + "?size=" + size;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getSuffix() {
		return suffix;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** The local file's path, for a picked or shot picture. */
	public String getFullPath() {
		return fullPath;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}
}
