/*
 * Logs the reason extra of each broadcast it receives. A missing extra is null and is logged as
 * the text "null".
 */
package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.util.AbLogUtil;

/**
 * Registered by MyApplication for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when the Home
 * key ("reason" homekey) or the recent-apps key ("reason" recentapps) is pressed. It only logs
 * the press: nothing in the app reacts to it.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AbLogUtil.d("HomeWatcherReceiver", "reason: " + intent.getStringExtra("reason"));
    }
}
