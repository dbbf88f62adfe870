// Stand-in for the Taboola SDK's AdvertisingIdInfo.
package com.taboola.android.global_components.advertisingid;

public class AdvertisingIdInfo {

    public String getAdvertisingId() {
        return null;
    }
}
