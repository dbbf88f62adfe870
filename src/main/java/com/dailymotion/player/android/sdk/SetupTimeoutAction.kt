/*
 * Handles a setup attempt whose countdown fired. It flags the attempt as timed out, so a late
 * PlayerSetupCallback result is only logged, then bumps the policy's shared timeout count. The
 * first timeout starts a new attempt through setupPlayer, which then gets the full 12 seconds
 * because the count is no longer zero; the second resets the policy and reports a failure with
 * code -1 to the caller's listener.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.timeout.RetrySetupTimeoutPolicy
import com.dailymotion.player.android.sdk.webview.error.PlayerError

/**
 * Runs when a player setup attempt times out: retries the setup while the policy
 * allows it, otherwise reports the setup as failed.
 */
internal class SetupTimeoutAction(val state: SetupAttemptState, val playerView: PlayerView) :
    () -> Unit {
    override fun invoke() {
        // Set before any retry starts, so this attempt's callbacks no longer forward.
        state.timedOut = true

        val request = state.request as PlayerSetupParams
        (request.host.timeOutPolicy as RetrySetupTimeoutPolicy).timeOutCount++
        SdkLogger.logWarning("==> Time out for Player@${playerView.hashCode()} setup reached: timeOutCount=${(request.host.timeOutPolicy as RetrySetupTimeoutPolicy).timeOutCount}, canRetry=${(request.host.timeOutPolicy as RetrySetupTimeoutPolicy).timeOutCount < 2}")
        // Count 1 allows a retry; count 2 ends the setup, so one setupPlayer call runs at most two
        // attempts.
        val canRetry =
            (request.host.timeOutPolicy as RetrySetupTimeoutPolicy).timeOutCount < 2
        if (canRetry) {
            request.host.setupPlayer(
                context = request.context,
                playerId = request.playerId,
                apiBaseUrl = request.apiBaseUrl,
                playerTag = request.playerTag,
                playerParameters = request.playerParameters,
                playerListener = request.playerListener,
                videoListener = request.videoListener,
                adListener = request.adListener,
                playerSetupListener = request.setupListener
            )
        } else {
            // Reset count on error
            (request.host.timeOutPolicy as RetrySetupTimeoutPolicy).timeOutCount = 0
            (request.host.timeOutPolicy as RetrySetupTimeoutPolicy).timeoutSeconds = 12

            SdkLogger.logWarning("==> Time out: reached maximum attempt to create Player@${playerView.hashCode()}")
            request.setupListener.onPlayerSetupFailed(
                PlayerError(
                    code = "-1",
                    title = "Player setup failed",
                    message = "Reached maximum attempt to create a player. Try again later"
                )
            )
        }
    }
}
