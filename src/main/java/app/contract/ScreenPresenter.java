/*
 * Presenter contract for an article screen: it exposes share text, a video id and the paused and
 * fullscreen flags, each with a paired setter and getter, and opens other articles by id.
 */
package app.contract;

import android.os.Bundle;

/**
 * Page tracking and reloading are separate calls from onCreate.
 */
public interface ScreenPresenter {
    void onCreate(Bundle savedInstanceState);

    void trackPage();

    void reloadArticle();

    String getYoutubeVideoId();

    boolean isVideoPaused();

    String getShareText();

    void setFullscreen(boolean fullscreen);

    void openArticle(String articleId);

    void setVideoPaused(boolean videoPaused);

    boolean isFullscreen();

    boolean hasVideo();
}
