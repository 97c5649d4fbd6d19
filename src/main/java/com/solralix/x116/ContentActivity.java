package com.solralix.x116;

import android.app.Activity;

/** A star point's page (extras "slm" and "type"): only a destination here. */
public class ContentActivity extends Activity {
}
