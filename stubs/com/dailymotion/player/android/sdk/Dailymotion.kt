// Stands in for the player SDK's Dailymotion entry point (not served): createPlayer hands on to the tree's PlayerSetupManager.
package com.dailymotion.player.android.sdk

import android.content.Context
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.timeout.RetrySetupTimeoutPolicy
import com.dailymotion.player.android.sdk.webview.error.PlayerError

object Dailymotion {
    interface PlayerSetupListener {
        fun onPlayerSetupSuccess(player: PlayerView)
        fun onPlayerSetupFailed(error: PlayerError)
    }

    private val setupManager = PlayerSetupManager(RetrySetupTimeoutPolicy())

    /** No cast framework is served, so casting is never available. */
    fun isCastSdkAvailable() = false

    fun createPlayer(
        context: Context,
        playerId: String,
        apiBaseUrl: String?,
        playerTag: String?,
        playerParameters: PlayerParameters,
        playerListener: PlayerListener?,
        videoListener: VideoListener?,
        adListener: AdListener?,
        playerSetupListener: PlayerSetupListener
    ) = setupManager.setupPlayer(context, playerId, apiBaseUrl, playerTag, playerParameters, playerListener,
        videoListener, adListener, playerSetupListener)
}
