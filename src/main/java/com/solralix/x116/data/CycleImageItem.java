package com.solralix.x116.data;

/**
 * One picture of an album, by its URL.
 */
public class CycleImageItem {

	private String imageUrl;

	/**
	 * Set once; the item never changes.
	 */
	public CycleImageItem(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
