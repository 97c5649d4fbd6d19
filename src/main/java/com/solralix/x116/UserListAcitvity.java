package com.solralix.x116;

import android.app.Activity;

/** A list of users (extra "from"): only a destination here. */
public class UserListAcitvity extends Activity {
}
