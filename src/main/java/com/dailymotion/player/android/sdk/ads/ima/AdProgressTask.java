package com.dailymotion.player.android.sdk.ads.ima;

import java.util.TimerTask;

/**
 * Timer task that pushes the current ad progress to every registered ad callback.
 */
public final class AdProgressTask extends TimerTask {
    public final VideoViewAdPlayer videoAdPlayer;

    public AdProgressTask(VideoViewAdPlayer videoViewAdPlayer) {
        super();
        videoAdPlayer = videoViewAdPlayer;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Progress is read once per tick, so all callbacks get the same value.
        n0.e_2 adProgress = videoAdPlayer.getAdProgress();
        VideoViewAdPlayer videoViewAdPlayer = videoAdPlayer;
        n0.a_2 adMediaInfo = videoViewAdPlayer.currentAdMediaInfo;
        // With no current ad media, nothing is reported for this tick.
        if (adMediaInfo != null) {
            for (n0.d_2.a_2 callback : videoViewAdPlayer.callbacks) {
                callback.onAdProgress(adMediaInfo, adProgress);
            }
        }
    }
}
