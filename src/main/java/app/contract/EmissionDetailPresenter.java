package app.contract;

import android.os.Bundle;

import cnews.com.cnews.data.model.emission.Emission;

/**
 * The paused and fullscreen flags are set separately, and only fullscreen can be read back.
 */
public interface EmissionDetailPresenter {
    void onCreate(Bundle savedInstanceState);

    void loadEmission(Emission emission);

    void trackPage();

    void setVideoPaused(boolean videoPaused);

    boolean isFullscreen();

    void setFullscreen(boolean fullscreen);

    String getShareText();
}
