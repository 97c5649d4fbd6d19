package com.solralix.x116;

import android.app.Activity;

/** The settings: only a destination here. */
public class SettingActivity extends Activity {
}
