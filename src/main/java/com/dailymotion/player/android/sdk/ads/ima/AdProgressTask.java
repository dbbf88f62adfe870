/*
 * Timer task that reads the ad player's current progress on each run and passes it, with the
 * current ad's media info, to every registered ad player callback.
 */
package com.dailymotion.player.android.sdk.ads.ima;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.TimerTask;

public final class AdProgressTask extends TimerTask {
    public final VideoViewAdPlayer videoAdPlayer;

    public AdProgressTask(VideoViewAdPlayer videoViewAdPlayer) {
        super();
        videoAdPlayer = videoViewAdPlayer;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        VideoProgressUpdate adProgress = videoAdPlayer.getAdProgress();
        AdMediaInfo adMediaInfo = videoAdPlayer.currentAdMediaInfo;
        // Progress is still read when no ad is current, but then no callback is notified.
        if (adMediaInfo != null) {
            for (VideoAdPlayer.VideoAdPlayerCallback callback : videoAdPlayer.callbacks) {
                callback.onAdProgress(adMediaInfo, adProgress);
            }
        }
    }
}
