// Stand-in for the Didomi consent SDK's CurrentUserStatus: no vendor is listed, so none is enabled.
package io.didomi.sdk.models;

import java.util.Collections;
import java.util.Map;

public class CurrentUserStatus {

    public Map<String, VendorStatus> getVendors() {
        return Collections.emptyMap();
    }

    public static class VendorStatus {
        public boolean getEnabled() {
            return false;
        }
    }
}
