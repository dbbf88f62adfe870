// Stands in for the IMA SDK's ImaSdkFactory (not served): it hands out plain objects that load no ad.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class ImaSdkFactory {
    private static final ImaSdkFactory instance = new ImaSdkFactory();

    public static ImaSdkFactory getInstance() {
        return instance;
    }

    public static AdDisplayContainer createAdDisplayContainer(ViewGroup container, VideoAdPlayer player) {
        return new AdDisplayContainer() {};
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings() {};
    }

    /**
     * The loader made here ignores its arguments and never loads an ad, whereas IMA's loader
     * fetches ads for the given container.
     */
    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) {
        return new AdsLoader();
    }

    public AdsRenderingSettings createAdsRenderingSettings() {
        return new AdsRenderingSettings();
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest();
    }

    public FriendlyObstruction createFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        return new FriendlyObstruction() {
            public String getDetailedReason() { return detailedReason; }
            public FriendlyObstructionPurpose getPurpose() { return purpose; }
            public View getView() { return view; }
        };
    }
}
