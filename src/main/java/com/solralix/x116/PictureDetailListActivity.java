package com.solralix.x116;

import android.app.Activity;

/** A star point's pictures (extra "slm"): only a destination here. */
public class PictureDetailListActivity extends Activity {
}
