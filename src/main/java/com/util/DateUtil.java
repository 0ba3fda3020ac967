/*
 * Turns epoch milliseconds into a month-day string with a formatter created per call, so no
 * formatter is shared between threads.
 */
package com.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** @return the month and day of the given time, e.g. "03-07". */
    public static String formatInMillisToStringMD1(long millis) {
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
