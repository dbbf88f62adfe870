package app.contract;

import cnews.com.cnews.data.model.emission.Emission;

import java.util.ArrayList;
import java.util.List;

import listener.RepositoryCallback;

public interface EmissionListView extends BaseView {
    void bindPresenter(RepositoryCallback.ErrorType presenter);

    /**
     * Takes an ArrayList, while appendEmissions accepts any List of further results.
     */
    void showEmissions(ArrayList<Emission> ownerCollection);

    void appendEmissions(List<Emission> results);

    void showEmission(Emission emission);
}
