/*
 * Adds a non-null session id to the AdSessionBase contract.
 */
package ads.api;

import androidx.annotation.NonNull;

public interface AdSessionInfo extends AdSessionBase {
    @NonNull
    String getSessionId();
}
