package com.solralix.x116;

import android.app.Activity;

/** The details of the user's support: only a destination here. */
public class MySupportDetailActivity extends Activity {
}
