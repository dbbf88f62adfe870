// Stand-in for the Taboola SDK's Logger.
package com.taboola.android.utils;

import android.util.Log;

public class Logger {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
