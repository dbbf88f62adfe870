/*
 * Read-only description of one ad: identifiers, creative and ad-system names, media and tracking
 * URLs, pod position, companions and a duration given as a double, with every object-returning
 * getter declared non-null.
 */
package ads.api;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.CompanionAd;

public interface AdMetadata {

    @NonNull
    String getAdId();

    @NonNull
    String getCreativeId();

    @NonNull
    String getAdSystem();

    @NonNull
    String getContentType();

    @NonNull
    String[] getMediaUrls();

    @NonNull
    AdPodInfo getAdPodInfo();

    @NonNull
    CompanionAd[] getCompanions();

    @NonNull
    String getDescription();

    double getDuration();

    @NonNull
    String getTitle();

    @NonNull
    String[] getTrackingUrls();
}
