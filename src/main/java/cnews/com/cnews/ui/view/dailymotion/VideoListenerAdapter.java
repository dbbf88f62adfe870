/*
 * Gives every VideoListener callback an empty body, so DailymotionSDKPlayer's anonymous listener
 * overrides only the start, end, pause, play and playing events. The class is package-private and
 * used only from its own package.
 */
package cnews.com.cnews.ui.view.dailymotion;

import androidx.annotation.NonNull;

import com.dailymotion.player.android.sdk.PlayerView;
import com.dailymotion.player.android.sdk.listeners.VideoListener;

import java.util.List;

/**
 * No-op {@link VideoListener} so that subclasses only override the events they need.
 */
class VideoListenerAdapter implements VideoListener {
    @Override
    public void onVideoStart(@NonNull PlayerView playerView) {

    }

    @Override
    public void onVideoEnd(@NonNull PlayerView playerView) {

    }

    /**
     * DailymotionSDKPlayer hooks its deferred-command replay onto this playing event, which is
     * separate from onVideoPlay below.
     */
    @Override
    public void onVideoPlaying(@NonNull PlayerView playerView) {


    }

    @Override
    public void onVideoPause(@NonNull PlayerView playerView) {

    }

    @Override
    public void onVideoSubtitlesChange(@NonNull PlayerView playerView, @NonNull String subtitle) {

    }

    @Override
    public void onVideoSubtitlesReady(@NonNull PlayerView playerView, @NonNull List<String> subtitles) {

    }

    /**
     * Time, progress and duration values passed to these callbacks are discarded unless a subclass
     * keeps them.
     */
    @Override
    public void onVideoTimeChange(@NonNull PlayerView playerView, long time) {

    }

    @Override
    public void onVideoProgress(@NonNull PlayerView playerView, long progress) {

    }

    /**
     * Quality and subtitle lists arrive here and are ignored by default.
     */
    @Override
    public void onVideoQualitiesReady(@NonNull PlayerView playerView, @NonNull List<String> qualities) {

    }

    @Override
    public void onVideoQualityChange(@NonNull PlayerView playerView, @NonNull String quality) {

    }

    @Override
    public void onVideoBuffering(@NonNull PlayerView playerView) {

    }

    @Override
    public void onVideoSeekEnd(@NonNull PlayerView playerView, long time) {

    }

    @Override
    public void onVideoDurationChange(@NonNull PlayerView playerView, long duration) {

    }

    @Override
    public void onVideoSeekStart(@NonNull PlayerView playerView, long time) {

    }

    @Override
    public void onVideoPlay(@NonNull PlayerView playerView) {

    }

}
