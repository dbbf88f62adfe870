/*
 * Screens that host the video player call this; initialize accepts an activity, a player id and a
 * timeout but does nothing with them.
 */
package cnews.com.cnews.ui.view.dailymotion;

import android.app.Activity;

/**
 * Prepares a screen for the video player. Each DailymotionSDKPlayer sets its own player up when it
 * is inflated, so nothing is left to prepare here.
 */
public class DailymotionPlayer {

    public void initialize(Activity activity, String playerId, long timeoutMillis) {
    }
}
