/*
 * Thin static wrappers over android.util.Log. Each method passes its tag and message, and an
 * optional throwable, to the matching priority, and the private constructor stops the class from
 * being instantiated.
 */
package util;

import android.util.Log;

/**
 * The app's log, over android.util.Log. Every method takes a tag and a message.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Same debug priority as debug.
     */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /**
     * Same as the two-argument error.
     */
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
