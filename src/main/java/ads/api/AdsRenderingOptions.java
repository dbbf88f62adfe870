package ads.api;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * Features can only be set here; only the enabled and debug flags are readable.
 */
public interface AdsRenderingOptions {
    void setFeatures(@NonNull Set<RenderingFeature> features);

    boolean isEnabled();

    boolean isDebugEnabled();
}
