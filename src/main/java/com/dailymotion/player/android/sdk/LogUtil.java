/*
 * Appends text and suffix to the builder, then info-logs its whole contents.
 */
package com.dailymotion.player.android.sdk;

public abstract class LogUtil {
    public static void log(StringBuilder sb, String text, String suffix) {
        sb.append(text);
        sb.append(suffix);
        SdkLogger.logInfo(sb.toString());
    }
}
