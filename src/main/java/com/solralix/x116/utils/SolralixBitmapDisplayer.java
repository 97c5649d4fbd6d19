/*
 * Cuts a bitmap to a centred circle. It offers this both as a direct call and as a Picasso
 * Transformation that wraps the same cut and frees the source bitmap once a new one is made.
 */
package com.solralix.x116.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.squareup.picasso.Transformation;

public class SolralixBitmapDisplayer {

	/** The bitmap cut to a circle, for avatars. */
	public static Bitmap getRoundedCornerBitmap(Bitmap source) {
		// The side of the square is the shorter edge, so a 300x200 picture gives a 200x200 output,
		// and the crop below starts at left = (300 - 200) / 2 = 50.
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was already drawn, so the circle
		// has to be drawn before this mode is set.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (source.getWidth() - size) / 2;
		int top = (source.getHeight() - size) / 2;
		canvas.drawBitmap(source, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/** Picasso's transformation of a picture to a circle (getRoundedCornerBitmap). */
	public static final Transformation ROUND = new Transformation() {

		@Override
		public Bitmap transform(Bitmap source) {
			Bitmap bmp = getRoundedCornerBitmap(source);
			// Picasso expects the source to be recycled when a different bitmap is returned, and
			// getRoundedCornerBitmap always creates a new one.
			if (bmp != source) {
				source.recycle();
			}
			return bmp;
		}

		@Override
		public String key() {
			return "";
		}
	};
}
