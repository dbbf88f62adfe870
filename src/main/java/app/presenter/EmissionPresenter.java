package app.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import listener.RepositoryCallback;
import app.contract.EmissionDetailPresenter;
import app.contract.EmissionDetailView;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.repository.EmissionRepository;

public class EmissionPresenter implements EmissionDetailPresenter {

    private static final String ARTICLE_KEY = "ARTICLE_KEY";
    private final EmissionDetailView view;
    private Emission emission;
    private boolean isFavorite = false;
    private boolean loading = false;

    public EmissionPresenter(EmissionDetailView view) {
        this.view = view;
    }

    /**
     * Title and related list are always shown. Category, date and description appear only when a
     * reporter exists, and the Dailymotion id only when a video is embedded.
     */
    private void bindEmission(Emission emission) {
        if (emission.hasEmbedDailymotionVideo()){
            view.showAuthor(emission.getDailymotionVideoId());
        }
        view.showImage(emission.getTitle());
        if(emission.getReporter() != null){
            view.showCategory(emission.getReporter().getTitle());
            view.showDate(emission.getReporter().getDiffusion());
            view.showDescription(emission.getDescription());
        }
        view.showRelated(emission.getLastEmissions());
    }

    @Override
    public void loadDetail() {
        if (emission != null) {
            view.showTitle(emission.getCanonicalUrl());
        }
    }

    @Override
    public String getEmissionTitle() {
        if (emission != null) {
            return String.format("%s \n\n %s ",emission.getTitle(),emission.getCanonicalUrl());
        }
        return "";
    }

    /**
     * A cached emission is shown only if its last-emissions list is non-null. Otherwise it is
     * reloaded by id. Progress is dismissed on any cache hit, including the one that leads to a
     * reload.
     */
    @Override
    public void showEmission(Emission emission) {
        view.showProgress();
        EmissionRepository emissionRequest = new EmissionRepository();
        Emission cacheEmission = emissionRequest.getCachedEmission(emission.getId());
        if(cacheEmission != null){
            view.dismissProgressIfShowing();
            if(cacheEmission.getLastEmissions() != null){
                view.showEmission(cacheEmission);
            } else {
                emissionRequest.loadEmissionById(newEmissionCallback(), emission.getId());
            }
        } else {
            emissionRequest.loadEmissionById(newEmissionCallback(), emission.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If nothing was saved, no emission is set, and loadDetail and getEmissionTitle have no
        // effect.
        if(savedInstanceState!= null && savedInstanceState.containsKey(ARTICLE_KEY)){
            emission = (Emission) savedInstanceState.getSerializable(ARTICLE_KEY);
            if (emission != null) {
                bindEmission(emission);
            }
        }
    }

    @Override
    public boolean isFavorite() {
        // Returns the value stored by setLiked, not by setFavorite.
        return loading;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    @Override
    public void setLiked(boolean favorite) {
        this.loading = favorite;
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
                view.showEmission(item);
            }
        };
    }
}
