package ads.api;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Companion slot's view and type; only the companion id may be null.
 */
public interface CompanionSlot {
    @Nullable
    String getCompanionId();

    @NonNull
    CompanionType getCompanionType();

    @NonNull
    View getView();
}
