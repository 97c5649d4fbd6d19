package com.solralix.x116.entity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The square of an app: its timeline (the tabs and the circle image) and its background.
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 1L;
	private Part timeline;
	private Part background;

	/** A part of the page: its tabs, if it has any, and its image. */
	public static class Part implements Serializable {
		private static final long serialVersionUID = 1L;
		private ArrayList<WebTab> tabs = new ArrayList<WebTab>();
		private String imageValue;

		/**
		 * Appends to tabs, so it is meant for a new Part, as part() uses it.
		 */
		void fillThis(JSONObject json) {
			// "" when the field is absent.
			imageValue = json.optString("image_value");
			JSONArray array = json.optJSONArray("tabs");
			// A missing "tabs" array leaves the list empty.
			for (int i = 0; array != null && i < array.length(); i++) {
				WebTab tab = new WebTab();
				tab.fillThis(array.optJSONObject(i));
				tabs.add(tab);
			}
		}

		public ArrayList<WebTab> getTabs() {
			return tabs;
		}

		public String getImageValue() {
			return imageValue;
		}
	}

	public void fillThis(JSONObject json) {
		// A part missing from the answer stays null, so getTimeline and getBackground can return
		// null.
		timeline = part(json.optJSONObject("timeline"));
		background = part(json.optJSONObject("background"));
	}

	private static Part part(JSONObject json) {
		if (json == null) {
			return null;
		}
		Part part = new Part();
		part.fillThis(json);
		return part;
	}

	public Part getTimeline() {
		return timeline;
	}

	public Part getBackground() {
		return background;
	}
}
