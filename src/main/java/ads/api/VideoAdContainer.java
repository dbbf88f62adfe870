package ads.api;

import androidx.annotation.NonNull;

import ads.display.DisplayContainer;

/**
 * Ad container that also exposes a non-null display container.
 */
public interface VideoAdContainer extends AdContainer {
    @NonNull
    DisplayContainer getDisplayContainer();
}
