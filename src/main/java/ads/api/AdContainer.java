package ads.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * View group that hosts ads, with companion slots registered against it.
 */
public interface AdContainer {
    @KeepForSdk
    void onContainerReady();
    void addCompanionSlot(@NonNull CompanionSlot companionSlot);
    @NonNull
    ViewGroup getContainer();
}
