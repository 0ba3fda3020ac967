/*
 * Forwards a click to onNoDoubleClick only once a second has passed since the last forwarded
 * click.
 */
package com.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click coming within MIN_CLICK_DELAY_TIME of the last click it let
 * through, so a double tap does not run an action (a request, a new screen) twice.
 * The time is kept per listener instance.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    // 0 until the first click, which always goes through
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Take clicks at 5000, 5600 and 6000 ms: the first runs, the second is dropped and does
        // not reset the time, and the third runs because 1000 ≥ 1000.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
