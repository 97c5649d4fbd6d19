package com.solralix.x116;

import android.app.Activity;

/** Publishing a post: only a destination here. */
public class PublishFtangActivity extends Activity {
}
