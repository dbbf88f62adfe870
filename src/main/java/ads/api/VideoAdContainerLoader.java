/*
 * An AdContainer that also supplies a non-null LoaderConfig.
 */
package ads.api;

import androidx.annotation.NonNull;

import ads.display.LoaderConfig;

public interface VideoAdContainerLoader extends AdContainer {
    @NonNull
    LoaderConfig getLoaderConfig();
}
