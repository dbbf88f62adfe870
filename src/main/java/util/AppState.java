/*
 * Counts started activities to know whether the app is in front and, on the first start after a
 * stop, decides whether the data is stale. The Application callbacks must call onActivityStarted
 * and onActivityStopped in pairs for the count to stay right.
 */
package util;

import android.app.Activity;
import android.content.Intent;

import cnews.com.cnews.ui.activity.SplashActivity;

/**
 * The app's foreground state, fed by the Application's activity callbacks. When the app comes
 * back after a long stay in the background, the splash is opened again to reload the data.
 */
public final class AppState {

    /** Time in the background after which the data is reloaded, in milliseconds. */
    private static final long REFRESH_DELAY = 30 * 60 * 1000L;

    private static AppState instance;

    private int startedActivities;
    private boolean refreshNeeded;

    private AppState() {
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void onActivityStarted(Activity activity, long lastStopTime) {
        // Post-increment: the check sees the old count, so only the start that takes the app from
        // zero screens to one evaluates staleness.
        if (startedActivities++ == 0) {
            // A lastStopTime of zero means no stop was recorded, so no refresh; otherwise, 31
            // minutes away is 1,860,000 ms, which is above 1,800,000, so a refresh is needed.
            refreshNeeded = lastStopTime > 0 && System.currentTimeMillis() - lastStopTime > REFRESH_DELAY;
            if (refreshNeeded && !(activity instanceof SplashActivity)) {
                activity.startActivity(new Intent(activity, SplashActivity.class).putExtra("from_background", true));
            }
        }
    }

    public void onActivityStopped() {
        // Clamped at zero so that an unmatched stop cannot make the count negative.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    /** No screen of the app is started. */
    public boolean isInBackground() {
        return startedActivities == 0;
    }

    /** The app came back to the front after REFRESH_DELAY in the background. */
    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }
}
