// Stand-in for the Didomi consent SDK: ready at once, nothing left to collect, no vendor enabled.
package io.didomi.sdk;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.models.CurrentUserStatus;

public class Didomi {

    private static final Didomi instance = new Didomi();

    public static Didomi getInstance() {
        return instance;
    }

    public void initialize(Application application, DidomiInitializeParameters parameters) {
    }

    public void onReady(Runnable callback) {
        callback.run();
    }

    public void addEventListener(EventListener listener) {
    }

    public boolean shouldUserStatusBeCollected() {
        return false;
    }

    public CurrentUserStatus getCurrentUserStatus() {
        return new CurrentUserStatus();
    }

    public void setupUI(FragmentActivity activity) {
    }

    /**
     * Shows nothing and never throws here, whereas the real SDK opens the preferences screen.
     */
    public void showPreferences(FragmentActivity activity) throws DidomiNotReadyException {
    }
}
