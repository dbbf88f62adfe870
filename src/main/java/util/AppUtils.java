/*
 * Several helpers return a neutral value, false or an empty string, on null input or failure
 * instead of throwing, so callers rarely need their own checks.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cnews.com.cnews.CNewsApplication;

/**
 * Helpers for the network state, screen tracking, dates, sizes, assets, menu entries and links.
 */
public final class AppUtils {

    private static final String TAG = "AppUtils";
    /** Base URL of the HTML bodies; a relative link in a body starts with it. */
    private static final String ASSET_BASE = "file:///android_asset/";

    private AppUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Sends a screen view with the given name to the audience tracker. */
    public static void trackScreen(String name) {
        CNewsApplication.getInstance().trackScreen(name);
    }

    /** Formats a date given in seconds since the epoch; an unreadable date gives "". */
    public static String formatDate(String seconds, String pattern) {
        try {
            // Seconds are multiplied by 1000 for Date, so "90" becomes 90,000 ms; Locale.FRANCE
            // gives French month and day names whatever the device language.
            return new SimpleDateFormat(pattern, Locale.FRANCE).format(new Date(Long.parseLong(seconds) * 1000L));
        } catch (NumberFormatException | NullPointerException e) {
            Logger.warn(TAG, "unreadable date: " + seconds);
            return "";
        }
    }

    public static int dpToPx(float dp, Context context) {
        // Rounded to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Chunks are collected as raw bytes and decoded once at the end, so a UTF-8 character
            // split across two reads is still decoded correctly.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // A missing or unreadable asset yields an empty string, not an exception.
            Logger.error(TAG, "cannot read asset " + fileName, e);
            return "";
        }
    }

    /** A menu category has a numeric id. */
    public static boolean isCategoryId(String categoryId) {
        // The whole string must be digits: "12" matches, while "12a" and the empty string do not.
        return categoryId != null && categoryId.matches("\\d+");
    }

    /** The app's own services (live, radio, replays...) have ids that start with "dm_service". */
    public static boolean isSampleCategory(String categoryId) {
        return categoryId != null && categoryId.startsWith("dm_service");
    }

    /**
     * Turns a link of an HTML body that is not a web address into the path of the article it
     * points at: the body's base URL or scheme is dropped.
     */
    public static String extractArticleId(String link) {
        if (link == null) {
            return "";
        }
        // Checked before the scheme search because the asset base also contains "://", and cutting
        // there would leave "/android_asset/" at the start of the path.
        if (link.startsWith(ASSET_BASE)) {
            return link.substring(ASSET_BASE.length());
        }
        int scheme = link.indexOf("://");
        return scheme >= 0 ? link.substring(scheme + 3) : link;
    }
}
