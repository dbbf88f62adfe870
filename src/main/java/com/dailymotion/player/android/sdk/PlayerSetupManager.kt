/*
 * Starts player setup attempts under a timeout that can retry. setupPlayer packs its arguments
 * into a PlayerSetupParams, sizes the timeout from the retry policy, creates a fresh PlayerView
 * and hands everything to startSetupAttempt, which posts a SetupTimeoutAction on the countdown's
 * handler before initializing the view with a PlayerSetupCallback. Whichever runs first, the
 * callback or the timeout action, decides through the shared SetupAttemptState whether the result
 * reaches the caller; the timeout action may call setupPlayer again.
 */
package com.dailymotion.player.android.sdk

import android.content.Context
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.timeout.RetrySetupTimeoutPolicy
import com.dailymotion.player.android.sdk.timeout.SetupTimeoutPolicy
import com.dailymotion.player.android.sdk.timeout.TimeoutCountdown
import java.util.concurrent.TimeUnit

internal class PlayerSetupManager(timeOutPolicy: RetrySetupTimeoutPolicy) {
    /**
     * Exposed as SetupTimeoutPolicy, but the constructor only accepts RetrySetupTimeoutPolicy,
     * which the casts in this code depend on.
     */
    val timeOutPolicy: SetupTimeoutPolicy = timeOutPolicy

    fun setupPlayer(
        context: Context,
        playerId: String,
        apiBaseUrl: String?,
        playerTag: String?,
        playerParameters: PlayerParameters,
        playerListener: PlayerListener?,
        videoListener: VideoListener?,
        adListener: AdListener?,
        playerSetupListener: Dailymotion.PlayerSetupListener
    ) {
        // Stored in the request so PlayerSetupCallback can measure this attempt's duration.
        val startTime = System.currentTimeMillis()
        val request = PlayerSetupParams(this, context, playerId, apiBaseUrl, playerTag,
            playerParameters, playerListener, videoListener, adListener,
            playerSetupListener, startTime)

        val state = SetupAttemptState(request)

        val timeoutSeconds = computeTimeoutSeconds()

        val playerView = PlayerView(context)

        startSetupAttempt(state, timeoutSeconds, playerView, playerId, apiBaseUrl, playerTag, playerParameters,
            playerListener, videoListener, adListener)
    }

    /**
     * On a first attempt with recorded durations, the timeout is the last setup duration plus
     * 3 seconds, capped at 12 seconds; otherwise it is 12 seconds.
     */
    private fun computeTimeoutSeconds(): Int {
        val timeoutPolicy = timeOutPolicy as RetrySetupTimeoutPolicy

        return if (timeoutPolicy.timeOutCount == 0 && timeoutPolicy.timeoutSeconds != -1 && timeoutPolicy.durations.isNotEmpty()) {
            val lastDurationMs = timeoutPolicy.durations.last()
            // The uncapped value is stored, e.g. a last duration of 15000 ms stores 18 while 12 is
            // returned; 4500 ms stores and returns 7.
            timeoutPolicy.timeoutSeconds = TimeUnit.MILLISECONDS.toSeconds(lastDurationMs).toInt() + 3
            timeoutPolicy.timeoutSeconds.coerceAtMost(12)
        } else {
            12
        }
    }

    private fun startSetupAttempt(
        state: SetupAttemptState,
        timeoutSeconds: Int,
        playerView: PlayerView,
        playerId: String,
        apiBaseUrl: String?,
        playerTag: String?,
        playerParameters: PlayerParameters,
        playerListener: PlayerListener?,
        videoListener: VideoListener?,
        adListener: AdListener?
    ) {
        val tag = playerView.hashCode().toString()
        SdkLogger.logInfo("==> [$tag] Init: saved reference to newly created Player@${playerView.hashCode()}")

        // Start countdown for setup in player
        val countdown = TimeoutCountdown(timeoutSeconds, SetupTimeoutAction(state, playerView))
        // Stored before posting so the setup callback can remove the pending runnable.
        state.countdown = countdown
        countdown.handler.postDelayed(countdown.runnable, TimeUnit.SECONDS.toMillis(timeoutSeconds.toLong()))
        SdkLogger.logInfo("==> [$tag] Started Player@${playerView.hashCode()} setup time out countdown of: $timeoutSeconds seconds.")

        val callback = PlayerSetupCallback(
            tag = tag,
            playerView = playerView,
            state = state
        )

        // The callback, not the caller's listener, gets the result, so the timeout is cancelled
        // before the caller is told.
        playerView.initialize(playerId, apiBaseUrl, playerTag, playerParameters,
            playerListener, videoListener, adListener, callback)
    }
}
