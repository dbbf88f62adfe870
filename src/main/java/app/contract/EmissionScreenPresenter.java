/*
 * Presenter contract for an emission list screen that loads fresh or stored emissions, opens one,
 * and has creation and destruction hooks.
 */
package app.contract;

import android.os.Bundle;

import cnews.com.cnews.data.model.emission.Emission;

public interface EmissionScreenPresenter {
    void onCreate(Bundle savedInstanceState);

    void loadEmissions();

    void openEmission(Emission emission);

    void loadStoredEmissions(boolean refreshing);

    void onDestroy();
}
