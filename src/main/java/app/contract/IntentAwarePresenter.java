package app.contract;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

public interface IntentAwarePresenter {
    /**
     * onCreate accepts a null bundle. Intents arrive separately through handleIntent.
     */
    void onCreate(@Nullable Bundle savedInstanceState);

    void handleIntent(Intent intent);

    void setVisible(boolean visible);

    void onResume();

    String getScreenName();
}
