package com.solralix.x116.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.solralix.x116.entity.XFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera (request 100) or picks one from the album (request 200), and
 * hands its local file to an XFile.
 */
public class CameraUtil {

	public static final int REQUEST_SHOOT = 100;
	public static final int REQUEST_ALBUM = 200;
	/**
	 * Set only by startShoot. takePhotoOK and getLatestFile read it, so calling them first throws
	 * NullPointerException.
	 */
	private File shot;

	public void startShoot(Activity activity, int type) {
		// The millisecond stamp gives each shot its own file name.
		shot = new File(activity.getExternalCacheDir(), "shoot_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shot));
		activity.startActivityForResult(intent, REQUEST_SHOOT);
	}

	public void albumPic(Activity activity, int type) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/** Tells the media scanner about the new shot, so that the album shows it. */
	public void takePhotoOK(Activity activity) {
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(shot)));
	}

	/**
	 * Gives the XFile the last shot's path whether or not the camera wrote to it.
	 */
	public void getLatestFile(Activity activity, XFile xfile) {
		xfile.setFullPath(shot.getAbsolutePath());
	}

	/** Copies the picked picture into the cache, for the upload. */
	public void getAlbumFile(Activity activity, Uri uri, XFile xfile) {
		File file = new File(activity.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			// The loop stops when read returns -1 at the end, and also on a zero-byte read.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			android.util.Log.e("CameraUtil", uri + ": " + e);
		}
		xfile.setFullPath(file.getAbsolutePath());
	}
}
