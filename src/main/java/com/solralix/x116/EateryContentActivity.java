package com.solralix.x116;

import android.app.Activity;

/** A post's page (extra "slm"): only a destination here. */
public class EateryContentActivity extends Activity {
}
