/*
 * Reads and writes typed values in one preferences file that is private to the app and opened
 * afresh through prefs on every call. The getters supply their own defaults, so a missing key
 * reads as null, 0 or the caller's default.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all kept in one private preferences file. Each key is always read and
 * written with the same type.
 */
public final class AbSharedUtil {

    /**
     * Changing this name loses every stored setting, since reads would then open a different file.
     */
    private static final String SHARED_PATH = "app_share";

    private AbSharedUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
    }

    /** @return the stored text, or null when the key is unset. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** A null value removes the key, so a later getString returns null. */
    public static void putString(Context context, String key, String value) {
        // commit, not apply: the app may System.exit right after a write (MyApplication.exit).
        prefs(context).edit().putString(key, value).commit();
    }

    /** @return the stored number, or 0 when the key is unset. */
    public static int getInt(Context context, String key) {
        // A stored 0 and a missing key read the same.
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * defValue is returned only while the key has never been written.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }
}
