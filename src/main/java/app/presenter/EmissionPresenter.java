/*
 * Backs an emission detail screen. onCreate restores a serialized Emission from the Bundle, binds
 * it to the view and keeps it for trackPage and getShareText. loadEmission opens a given emission
 * in the view, either from a complete cached copy or after fetching it by id. The fullscreen and
 * video-paused flags only store what the view sets.
 */
package app.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import listener.RepositoryCallback;
import app.contract.EmissionDetailPresenter;
import app.contract.EmissionDetailView;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.repository.EmissionRepository;

public class EmissionPresenter implements EmissionDetailPresenter {

    /**
     * Bundle key under which onCreate expects a serialized Emission.
     */
    private static final String ARTICLE_KEY = "ARTICLE_KEY";
    private final EmissionDetailView view;
    /**
     * Assigned only in onCreate. loadEmission and its callback open emissions without changing it.
     */
    private Emission emission;
    private boolean videoPaused = false;
    private boolean fullscreen = false;

    public EmissionPresenter(EmissionDetailView view) {
        this.view = view;
    }

    /**
     * Title and related list are always shown. Reporter, broadcast time and description appear
     * only when a reporter exists, and the Dailymotion id only when a video is embedded.
     */
    private void bindEmission(Emission emission) {
        if (emission.hasEmbedDailymotionVideo()){
            view.showVideo(emission.getDailymotionVideoId());
        }
        view.showTitle(emission.getTitle());
        if(emission.getReporter() != null){
            view.showReporter(emission.getReporter().getTitle());
            view.showBroadcastTime(emission.getReporter().getDiffusion());
            view.showDescription(emission.getDescription());
        }
        view.showRelated(emission.getLastEmissions());
    }

    @Override
    public void trackPage() {
        if (emission != null) {
            view.trackPage(emission.getCanonicalUrl());
        }
    }

    @Override
    public String getShareText() {
        if (emission != null) {
            // Same layout as the article share text: the title, a blank line, then the canonical
            // URL.
            return String.format("%s \n\n %s ",emission.getTitle(),emission.getCanonicalUrl());
        }
        return "";
    }

    @Override
    public void loadEmission(Emission emission) {
        view.showProgress();
        EmissionRepository emissionRequest = new EmissionRepository();
        Emission cacheEmission = emissionRequest.getCachedEmission(emission.getId());
        if(cacheEmission != null){
            view.dismissProgressIfShowing();
            if(cacheEmission.getLastEmissions() != null){
                view.openEmission(cacheEmission);
            } else {
                emissionRequest.loadEmissionById(newEmissionCallback(), emission.getId());
            }
        } else {
            emissionRequest.loadEmissionById(newEmissionCallback(), emission.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If nothing was saved, no emission is set, and trackPage and getShareText have no
        // effect.
        if(savedInstanceState!= null && savedInstanceState.containsKey(ARTICLE_KEY)){
            // A null result from getSerializable skips binding, and emission stays null.
            emission = (Emission) savedInstanceState.getSerializable(ARTICLE_KEY);
            if (emission != null) {
                bindEmission(emission);
            }
        }
    }

    @Override
    public boolean isFullscreen() {
        // Returns the value stored by setFullscreen, not by setVideoPaused.
        return fullscreen;
    }

    @Override
    public void setVideoPaused(boolean videoPaused) {
        this.videoPaused = videoPaused;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @NonNull
    private RepositoryCallback newEmissionCallback() {
        return new RepositoryCallback<Emission>() {

            @Override
            public void onError(ErrorType errorType) {
                view.dismissProgressIfShowing();
                view.showError(errorType);
            }

            @Override
            public void onSuccess(Emission item) {
                view.dismissProgressIfShowing();
                view.openEmission(item);
            }
        };
    }
}
