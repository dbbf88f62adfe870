/*
 * Rendering setup: the set of IMA UiElements to show, plus read-only enabled and debug flags.
 */
package ads.api;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.UiElement;

import java.util.Set;

public interface AdsRenderingOptions {
    void setFeatures(@NonNull Set<UiElement> features);

    boolean isEnabled();

    boolean isDebugEnabled();
}
