package com.solralix.x116;

import android.app.Activity;

/** Publishing a notice: only a destination here. */
public class PublishNewsActivity extends Activity {
}
