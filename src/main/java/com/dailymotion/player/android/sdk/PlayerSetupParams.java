/*
 * Immutable bundle of every input to one player setup: the managing host, the Android context,
 * player and URL identifiers, parameters, the three event listeners, the setup listener and a
 * start timestamp. All fields are public and final, set once by the constructor and never changed
 * afterwards.
 */
package com.dailymotion.player.android.sdk;

import android.content.Context;

import com.dailymotion.player.android.sdk.listeners.AdListener;
import com.dailymotion.player.android.sdk.listeners.PlayerListener;
import com.dailymotion.player.android.sdk.listeners.VideoListener;

public final class PlayerSetupParams implements SetupRequestBase {
    /**
     * Holds the PlayerSetupManager passed as the constructor's first argument, under a different
     * name.
     */
    public final PlayerSetupManager host;
    public final Context context;
    public final String playerId;
    public final String apiBaseUrl;
    public final String playerTag;
    public final PlayerParameters playerParameters;
    public final PlayerListener playerListener;
    public final VideoListener videoListener;
    public final AdListener adListener;
    public final Dailymotion.PlayerSetupListener setupListener;
    /**
     * Timestamp in milliseconds supplied by the caller, stored as given.
     */
    public final long startTimeMillis;

    public PlayerSetupParams(PlayerSetupManager playerSetupManager, Context context, String playerId, String apiBaseUrl, String playerTag, PlayerParameters playerParameters, PlayerListener playerListener, VideoListener videoListener, AdListener adListener, Dailymotion.PlayerSetupListener setupListener, long startTimeMillis) {
        host = playerSetupManager;
        this.context = context;
        this.playerId = playerId;
        this.apiBaseUrl = apiBaseUrl;
        this.playerTag = playerTag;
        this.playerParameters = playerParameters;
        this.playerListener = playerListener;
        this.videoListener = videoListener;
        this.adListener = adListener;
        this.setupListener = setupListener;
        this.startTimeMillis = startTimeMillis;
    }
}
