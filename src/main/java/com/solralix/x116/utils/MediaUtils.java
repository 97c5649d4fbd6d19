package com.solralix.x116.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class MediaUtils {

	private static final int THUMBNAIL_SIZE = 200;

	/** A small bitmap of a local picture, decoded at about THUMBNAIL_SIZE pixels. */
	public static Bitmap generateLocalImgThumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only reads the size; no pixels are decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A 1000x800 picture gives 800 / 200 = 4. A short side under 400 gives a factor of 1.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
