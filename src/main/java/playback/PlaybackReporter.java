/*
 * Logs radio playback status strings and skips repeats, so each distinct change is written once;
 * stop logs the last status and resets it.
 */
package playback;

import android.content.Context;

import util.Logger;

/**
 * Reports each change of the radio's playback status to the app's log, until stopped.
 */
public class PlaybackReporter {
    private static final String TAG = PlaybackReporter.class.getSimpleName();

    private String status;

    public PlaybackReporter(Context context) {
    }

    public void update(String status) {
        // status must not be null, because equals is called on it; for example, playing, playing,
        // paused logs two lines.
        if (!status.equals(this.status)) {
            this.status = status;
            Logger.info(TAG, status);
        }
    }

    public void stop() {
        if (status != null) {
            Logger.info(TAG, "stopped after " + status);
            status = null;
        }
    }
}
