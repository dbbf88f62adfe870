package ads.api;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/**
 * Ad container that also exposes a non-null video ad player.
 */
public interface VideoAdContainer extends AdContainer {
    @NonNull
    VideoAdPlayer getPlayer();
}
