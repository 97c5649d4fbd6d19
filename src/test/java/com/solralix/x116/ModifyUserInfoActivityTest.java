/*
 * Tests the profile edit screen against the stub server. It covers text fields edited through a
 * dialog, their empty and length checks, the gender dialog, the birthday check and the
 * camera-to-avatar upload. open() signs in user 1001 and passes the signed-in user in the intent.
 * me() reads that user's record straight from the server data, so assertions see what the requests
 * changed.
 */
package com.solralix.x116;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.solralix.service.FileUploadService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ModifyUserInfoActivityTest extends ServerTest {

	private JSONObject me() throws Exception {
		return server.data.getJSONObject("users").getJSONObject("1001");
	}

	private ModifyUserInfoActivity open() throws Exception {
		signIn("1001");
		Intent intent = new Intent(SolraLixDragonApp.app, ModifyUserInfoActivity.class).putExtra("userinfo", SolraLixDragonApp.user);
		return Robolectric.buildActivity(ModifyUserInfoActivity.class, intent).setup().get();
	}

	/**
	 * Each text field opens an AlertDialog with the userinfo_edit box. The positive button sends
	 * the edit, and the looper is idled so the reply is handled before the assertions.
	 */
	private static void enter(Activity activity, int field, String text) {
		activity.findViewById(field).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.userinfo_edit)).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aNickChangeReachesTheServer() throws Exception {
		enter(open(), R.id.nick, "Nova");
		assertEquals("Nova", me().getString("nick"));
	}

	@Test
	public void emptyAndTooLongEntriesAreRefused() throws Exception {
		ModifyUserInfoActivity activity = open();
		// Blank input counts as empty, 9 characters are over the nick limit and 21 are over the
		// sign limit. None of the three refused edits reaches the server.
		enter(activity, R.id.nick, "  ");
		assertEquals(activity.getString(R.string.empty_msg), ShadowToast.getTextOfLatestToast());
		enter(activity, R.id.nick, "123456789");
		assertEquals(activity.getString(R.string.nickname_index_outof_bounds), ShadowToast.getTextOfLatestToast());
		enter(activity, R.id.user_sign, "123456789012345678901");
		assertEquals(activity.getString(R.string.sign_index_outof_bounds), ShadowToast.getTextOfLatestToast());
		assertEquals("Mia", me().getString("nick"));
		assertEquals("Sing every day", me().getString("sign"));
	}

	@Test
	public void okOnTheGenderDialogKeepsAStoredMale() throws Exception {
		ModifyUserInfoActivity activity = open();
		// The server's record is set to 0 after the screen has loaded. Pressing OK without a new
		// choice writes 1, the value the screen holds.
		me().put("gender", 0);
		activity.findViewById(R.id.user_gender).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, me().getInt("gender"));
	}

	@Test
	public void aBirthdayInALaterYearIsRefused() throws Exception {
		ModifyUserInfoActivity activity = open();
		activity.findViewById(R.id.birthday).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// January 1 of next year (Calendar months start at 0) is refused with a hint toast, and
		// the stored birthday does not change.
		shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(null, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		assertEquals(activity.getString(R.string.modify_birthday_hint), ShadowToast.getTextOfLatestToast());
		assertEquals(631152000000L, me().getLong("birthday"));
	}

	/** The device's media store, as far as a camera intent asks it: a scanned file keeps its path. */
	public static class MediaStoreScan extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The path passed in comes back as a file Uri under EXTRA_STREAM, so the caller is
			// given the shot's own file.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		/**
		 * The camera flow does not use the remaining operations, so they return empty values.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void aCameraShotIsUploadedAndBecomesTheAvatar() throws Exception {
		ModifyUserInfoActivity activity = open();
		// Registering the provider under the media store's authority sends the app's media store
		// calls to MediaStoreScan.
		Robolectric.buildContentProvider(MediaStoreScan.class).create(MediaStore.AUTHORITY);
		activity.findViewById(R.id.headface).performClick();
		// Item 1 of the avatar's context menu starts the camera with request code 100.
		activity.onContextItemSelected(new RoboMenuItem(1));
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(100, camera.requestCode);
		Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The stub picture is written where the camera intent asked for its output, as a camera
		// app would.
		Files.copy(Paths.get("stubs/pics/star2.png"), Paths.get(shot.getPath()), StandardCopyOption.REPLACE_EXISTING);
		activity.onActivityResult(100, Activity.RESULT_OK, null);
		Intent upload = null;
		// The upload service is not started within onActivityResult itself, so the loop waits up
		// to 50 times 100 ms for the started service intent.
		for (int i = 0; i < 50 && upload == null; i++) {
			Thread.sleep(100);
			upload = shadowOf(SolraLixDragonApp.app).getNextStartedService();
		}
		// Robolectric only records started services, so the recorded intent is run by hand. The
		// avatar URL then ends with the server's first upload path.
		Robolectric.buildService(FileUploadService.class, upload).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(me().getString("headimage").endsWith("/pic/up1"));
	}
}
