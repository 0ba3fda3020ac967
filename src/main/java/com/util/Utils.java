/*
 * Looks up one key in the app's application meta-data through PackageManager with GET_META_DATA
 * and returns it as text.
 */
package com.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's own manifest.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * @return the &lt;application&gt; meta-data value as text ("" when it is absent). A value that
     * looks like a number is stored by Android as a number, so it is read as an Object.
     */
    public static String getMetadata(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the application declares no meta-data at all.
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns a numeric value such as 1001 into "1001"; a missing key gives
            // "".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
