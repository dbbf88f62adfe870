// Stand-in for the Batch push SDK's Config.
package com.batch.android;

public class Config {

    /**
     * Ignores the API key, which Batch's own Config stores.
     */
    public Config(String apiKey) {
    }
}
