// Stand-in for the Didomi consent SDK's DidomiInitializeParameters.
package io.didomi.sdk;

public class DidomiInitializeParameters {

    /**
     * This stub drops every argument, while the Didomi SDK's class keeps them as the settings that
     * Didomi's initialize call reads.
     */
    public DidomiInitializeParameters(String apiKey, String localConfigurationPath, String remoteConfigurationUrl,
                                      String providerId, boolean disableDidomiRemoteConfig, String languageCode,
                                      String noticeId) {
    }
}
