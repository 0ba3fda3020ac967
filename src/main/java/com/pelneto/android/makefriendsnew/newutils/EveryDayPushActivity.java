package com.pelneto.android.makefriendsnew.newutils;

import com.pelneto.android.makefriendsnew.DailyActivity;

/**
 * The daily recommendations shown after a sign-in (day_first not "0"): DailyActivity loading
 * from the server; every exit goes on to the main screen.
 */
public class EveryDayPushActivity extends DailyActivity {
}
