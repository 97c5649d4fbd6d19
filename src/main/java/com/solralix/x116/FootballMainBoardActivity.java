package com.solralix.x116;

/** The main board of the football stars build. */
public class FootballMainBoardActivity extends MainBoardActivity {
}
