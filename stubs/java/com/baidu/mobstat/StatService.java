/*
 * Stand-in for the statistics SDK's service: nothing is reported; the calls are accepted and
 * change nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setDebugOn(boolean debugOn) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }
}
