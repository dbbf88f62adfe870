package sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.Version;

/**
 * Context and callback arguments must not be null; getVersion must not return null.
 */
public interface ConfigProvider {

    void register(@NonNull Context context, @NonNull RegisterCallback callback);

    void attach(@NonNull Context context, @NonNull AttachListener listener);

    @NonNull
    Version getVersion();

}
