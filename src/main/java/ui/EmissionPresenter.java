/*
 * Loads emission lists for a list view and opens a single emission on demand, using
 * EmissionRepository. The stored and fetched list loads share the request field: each cancels the
 * previous one before starting, and onDestroy cancels whatever remains. Opening one emission uses
 * a separate repository that is never stored. Progress is shown before that call and dismissed in
 * both outcomes.
 */
package ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.contract.EmissionListView;
import app.contract.EmissionScreenPresenter;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.emission.Emissions;
import cnews.com.cnews.data.repository.EmissionRepository;
import listener.RepositoryCallback;

import java.util.ArrayList;

public class EmissionPresenter implements EmissionScreenPresenter {
    private final EmissionListView view;
    /**
     * The repository for the current list load, or null when none is held.
     */
    private EmissionRepository request;

    public EmissionPresenter(EmissionListView view){
        this.view = view;
    }

    /**
     * Handles a stored-list load: the list goes to showEmissions and failures go to showLoadError.
     * isRefreshing does not affect either path.
     */
    private RepositoryCallback emissionsCallback(boolean isRefreshing){
        return new RepositoryCallback<ArrayList<Emission>>(){

            @Override
            public void onSuccess(@NonNull ArrayList<Emission> emissions) {
                view.showEmissions(emissions);
            }

            @Override
            public void onError(ErrorType error) {
                view.showLoadError(error);
            }
        };
    }

    /**
     * Called before each list load, so the previous list request is cancelled and the field then
     * refers only to the new one.
     */
    private void releaseRequest() {
        if(request != null){
            request.cancelRequests();
            request = null;
        }
    }

    @Override
    public void onCreate(Bundle options) {

    }

    @Override
    public void loadStoredEmissions(boolean isRefreshing) {
        releaseRequest();
        request = new EmissionRepository();
        request.loadEmissions(emissionsCallback(isRefreshing));
    }

    @Override
    public void loadEmissions() {
        releaseRequest();
        request = new EmissionRepository();
        // Uses the same request field as loadStoredEmissions, so each of these two calls cancels
        // the other's pending request.
        request.fetchEmissions(emissionsListCallback());
    }

    @Override
    public void openEmission(Emission emission) {
        view.showProgress();
        // A local repository that releaseRequest and onDestroy never reach, so this lookup is not
        // cancelled along with the list loads.
        EmissionRepository repository = new EmissionRepository();
        repository.loadEmissionById(emissionCallback(), emission.getId());
    }

    @Override
    public void onDestroy() {
        if(request != null){
            request.cancelRequests();
            request = null;
        }
    }

    @NonNull
    private RepositoryCallback emissionCallback() {
        return new RepositoryCallback<Emission>() {
            @Override
            public void onError(ErrorType error) {
                view.dismissProgressIfShowing();
                view.showError(error);
            }

            @Override
            public void onSuccess(Emission success) {
                view.dismissProgressIfShowing();
                view.openEmission(success);
            }
        };
    }

    @NonNull
    private RepositoryCallback emissionsListCallback() {
        return new RepositoryCallback<Emissions>() {

            @Override
            public void onError(ErrorType error) {
                // Errors from the list fetch go to the view through showLoadError rather than
                // showError.
                view.showLoadError(error);
            }

            @Override
            public void onSuccess(Emissions data) {
                // Fetched results arrive wrapped in Emissions and are appended, whereas stored
                // loads hand a whole list to showEmissions.
                view.appendEmissions(data.getEmissions());
            }
        };
    }

}
