package com.solralix.mila.ui;

/**
 * The server's picture URLs: an image at a given size, or as it was uploaded.
 */
public class MiLaUtil {

	/** The image scaled to width x height (mode: how it is fitted) at a quality, in a format. */
	public static String getPictureUrl(String url, int width, int height, int mode, int quality, String format) {
		// Uses & when the URL already has a query. Example: "a.jpg" with 100, 80, 1, 75, "webp"
		// gives "a.jpg?size=100-80&mode=1&q=75&format=webp".
		return url + (url.contains("?") ? "&" : "?") + "size=" + width + "-" + height + "&mode=" + mode + "&q=" + quality + "&format=" + format;
	}

	public static String getOrigImageUrl(String url) {
		return url;
	}
}
