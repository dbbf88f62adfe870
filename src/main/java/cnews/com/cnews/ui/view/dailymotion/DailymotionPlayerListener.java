/*
 * Callbacks through which DailymotionSDKPlayer tells its host about readiness, fullscreen changes,
 * pause and play.
 */
package cnews.com.cnews.ui.view.dailymotion;

public interface DailymotionPlayerListener {
    void onPlayerReady();

    void onFullscreenChange();

    void onVideoPause();

    void onVideoPlay();
}
