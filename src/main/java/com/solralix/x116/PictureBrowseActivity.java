package com.solralix.x116;

import android.app.Activity;

/** Browsing pictures (extra "index"): only a destination here. */
public class PictureBrowseActivity extends Activity {
}
