package com.solralix.x116;

import android.app.Activity;

/** Binding a phone to the account: only a destination here. */
public class RegisterAndBindActivity extends Activity {
}
