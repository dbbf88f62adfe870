package ads.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.FriendlyObstruction;
import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * View group that hosts ads, with friendly obstructions registered against it.
 */
public interface AdContainer {
    @KeepForSdk
    void onContainerReady();
    void addFriendlyObstruction(@NonNull FriendlyObstruction friendlyObstruction);
    @NonNull
    ViewGroup getContainer();
}
