/*
 * Forwards tag and message unchanged to android.util.Log at error, info or debug level.
 */
package com.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log.
 */
public final class AbLogUtil {

    private AbLogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
