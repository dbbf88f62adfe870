// Stand-in for the Taboola SDK's string helper that keeps report values non-null.
package com.taboola.android.utils;

public class StringUtils {

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
