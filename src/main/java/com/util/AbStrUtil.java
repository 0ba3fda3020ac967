/*
 * A single null-safe check that treats null, empty text and whitespace-only text alike as empty.
 */
package com.util;

/**
 * String checks.
 */
public final class AbStrUtil {

    private AbStrUtil() {
    }

    /** @return true for null, "" and text of blanks only. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
