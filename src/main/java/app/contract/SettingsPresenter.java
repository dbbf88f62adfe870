package app.contract;

import android.os.Bundle;

public interface SettingsPresenter {
    void onResume();

    /**
     * State goes through restoreState and saveState rather than an onCreate bundle.
     */
    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);

    void selectOption(String option);

    void updatePreference(String key, String preferences);

    void onDestroy();
}
