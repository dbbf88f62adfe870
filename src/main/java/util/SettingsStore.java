/*
 * Wraps one private SharedPreferences file that holds a session counter, the last stop time as a
 * long, and five flags recording whether each feed was stored by the last refresh. Every getter
 * reads with a default, so a fresh install sees 0, 0L and false. Every setter writes through
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences: the session count, the last stop time and which
 * feeds the last refresh stored.
 */
public class SettingsStore {

    /**
     * Name of the preferences file; every key below lives in it.
     */
    private static final String NAME = "settings";
    private static final String SESSION_COUNT = "session_count";
    private static final String LAST_STOP_TIME = "last_stop_time";
    private static final String HOME_SAVED = "home_saved";
    private static final String DIRECT_SAVED = "direct_saved";
    private static final String EMISSIONS_SAVED = "emissions_saved";
    private static final String PODCASTS_SAVED = "podcasts_saved";
    private static final String AUTO_PROMOS_SAVED = "auto_promos_saved";

    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Starts a new session: counted once for each start of the app. */
    public void countSession() {
        // Reads the current count and writes it back plus one, so from the default of 0 the first
        // call stores 1 and the third stores 3.
        preferences.edit().putInt(SESSION_COUNT, getSessionCount() + 1).apply();
    }

    public int getSessionCount() {
        return preferences.getInt(SESSION_COUNT, 0);
    }

    public void clearSession() {
        // Resets the count to 0 rather than removing the key; the getter gives the same result
        // either way.
        preferences.edit().putInt(SESSION_COUNT, 0).apply();
    }

    public long getLastStopTime() {
        // Returns 0 when no stop time has been saved yet.
        return preferences.getLong(LAST_STOP_TIME, 0L);
    }

    public void setLastStopTime(long time) {
        preferences.edit().putLong(LAST_STOP_TIME, time).apply();
    }

    public boolean isHomeSaved() {
        return preferences.getBoolean(HOME_SAVED, false);
    }

    public void setHomeSaved(boolean saved) {
        preferences.edit().putBoolean(HOME_SAVED, saved).apply();
    }

    public boolean isDirectSaved() {
        return preferences.getBoolean(DIRECT_SAVED, false);
    }

    public void setDirectSaved(boolean saved) {
        preferences.edit().putBoolean(DIRECT_SAVED, saved).apply();
    }

    public boolean isEmissionsSaved() {
        return preferences.getBoolean(EMISSIONS_SAVED, false);
    }

    public void setEmissionsSaved(boolean saved) {
        preferences.edit().putBoolean(EMISSIONS_SAVED, saved).apply();
    }

    public boolean isPodcastsSaved() {
        return preferences.getBoolean(PODCASTS_SAVED, false);
    }

    public void setPodcastsSaved(boolean saved) {
        preferences.edit().putBoolean(PODCASTS_SAVED, saved).apply();
    }

    public boolean isAutoPromosSaved() {
        return preferences.getBoolean(AUTO_PROMOS_SAVED, false);
    }

    public void setAutoPromosSaved(boolean saved) {
        preferences.edit().putBoolean(AUTO_PROMOS_SAVED, saved).apply();
    }
}
