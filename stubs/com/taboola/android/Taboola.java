// Stand-in for the Taboola SDK's Taboola entry point: no advertising id is known.
package com.taboola.android;

import com.taboola.android.global_components.advertisingid.AdvertisingIdInfo;

public class Taboola {

    private static final TaboolaImpl impl = new TaboolaImpl();

    public static void init(PublisherInfo publisherInfo) {
    }

    public static TaboolaImpl getTaboolaImpl() {
        return impl;
    }

    public static class TaboolaImpl {
        public AdvertisingIdInfo getAdvertisingIdInfo() {
            return null;
        }
    }
}
