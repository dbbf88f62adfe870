/*
 * View contract for emission lists: it shows a first batch, appends later batches, opens a chosen
 * emission and reports load errors apart from BaseView's showError.
 */
package app.contract;

import cnews.com.cnews.data.model.emission.Emission;

import java.util.ArrayList;
import java.util.List;

import listener.RepositoryCallback;

public interface EmissionListView extends BaseView {
    void showLoadError(RepositoryCallback.ErrorType errorType);

    void showEmissions(ArrayList<Emission> emissions);

    void appendEmissions(List<Emission> results);

    void openEmission(Emission emission);
}
