package app.contract;

import android.os.Bundle;

import cnews.com.cnews.data.model.emission.Emission;

/**
 * Favorite and liked are set separately, and only favorite can be read back.
 */
public interface EmissionDetailPresenter {
    void onCreate(Bundle savedInstanceState);

    void showEmission(Emission emission);

    void loadDetail();

    void setFavorite(boolean favorite);

    boolean isFavorite();

    void setLiked(boolean liked);

    String getEmissionTitle();
}
