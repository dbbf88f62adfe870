package ads.api;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;

/**
 * Companion slot's view and type; only the companion id may be null.
 */
public interface CompanionSlot {
    @Nullable
    String getCompanionId();

    @NonNull
    FriendlyObstructionPurpose getCompanionType();

    @NonNull
    View getView();
}
