/*
 * Supplies an empty body for every PlayerListener callback, so a listener can be built by
 * overriding only some of them. DailymotionSDKPlayer passes an anonymous subclass of it to the
 * player factory; that subclass overrides just the two fullscreen callbacks and calls these empty
 * bodies through super first.
 */
package cnews.com.cnews.ui.view.dailymotion;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dailymotion.player.android.sdk.PlayerView;
import com.dailymotion.player.android.sdk.listeners.PlayerListener;
import com.dailymotion.player.android.sdk.webview.error.PlayerError;
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent;

/**
 * No-op {@link PlayerListener} so that subclasses only override the events they need.
 */
public class DailymotionPlayerAdapter implements PlayerListener {

    @Override
    public void onPlayerCriticalPathReady(@NonNull PlayerView player) {

    }

    @Override
    public void onPlayerEnd(@NonNull PlayerView player) {

    }

    /**
     * Player errors reported here are dropped unless a subclass overrides this.
     */
    @Override
    public void onPlayerError(@NonNull PlayerView player, @NonNull PlayerError error) {

    }

    @Override
    public void onPlayerPlaybackPermission(@NonNull PlayerView player, @NonNull PlayerEvent.PlaybackPermission permissions) {

    }

    @Override
    public void onPlayerPlaybackSpeedChange(@NonNull PlayerView player, @NonNull PlayerEvent.PlaybackSpeedChange data) {

    }

    @Override
    public void onPlayerScaleModeChange(@NonNull PlayerView player, @NonNull String scaleMode) {

    }

    @Override
    public void onPlayerStart(@NonNull PlayerView player) {

    }

    @Override
    public void onPlayerVideoChange(@NonNull PlayerView player, @NonNull PlayerEvent.VideoChange data) {

    }

    /**
     * Volume arrives as a long together with a separate muted flag.
     */
    @Override
    public void onPlayerVolumeChange(@NonNull PlayerView player, long volume, boolean muted) {

    }

    @Override
    public void onFullscreenExit(@NonNull PlayerView playerView) {
    }

    /**
     * A fullscreen request passes a DialogFragment rather than the PlayerView, and the empty
     * default does nothing with it.
     */
    @Override
    public void onFullscreenRequested(@NonNull DialogFragment dialog) {
    }
}
