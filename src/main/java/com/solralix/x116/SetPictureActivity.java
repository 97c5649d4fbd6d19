package com.solralix.x116;

import android.app.Activity;

/** Setting a picture: only a destination here. */
public class SetPictureActivity extends Activity {
}
