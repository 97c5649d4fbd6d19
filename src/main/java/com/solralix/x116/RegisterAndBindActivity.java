package com.solralix.x116;

import android.app.Activity;

/** Registering or binding an account: only a destination here. */
public class RegisterAndBindActivity extends Activity {
}
