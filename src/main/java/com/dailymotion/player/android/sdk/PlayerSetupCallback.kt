/*
 * Ends one setup attempt when PlayerView reports success or failure. Each callback first cancels
 * the attempt's pending timeout, then checks the timedOut flag that SetupTimeoutAction sets, so a
 * result arriving after the timeout is only logged while the caller hears from the retry or the
 * final failure instead. On success it records the attempt's duration in the retry policy, which
 * PlayerSetupManager uses to size the next timeout; both paths reset the policy's timeout count
 * and seconds before forwarding to the caller's listener.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.timeout.RetrySetupTimeoutPolicy
import com.dailymotion.player.android.sdk.webview.error.PlayerError

/**
 * Receives the result of one player setup attempt, cancels its timeout countdown and
 * reports the result unless the attempt has already timed out.
 */
internal class PlayerSetupCallback(private val tag: String, private val playerView: PlayerView, private val state: SetupAttemptState) :
    Dailymotion.PlayerSetupListener {
    override fun onPlayerSetupSuccess(player: PlayerView) {
        SdkLogger.logInfo("==> [$tag] Setup OK: removing reference to Player@${playerView.hashCode()}")

        SdkLogger.logInfo("==> [$tag] Cancelled Player@${playerView.hashCode()} time out countdown.")
        // The !! is reached only when countdown is non-null, since the safe-call chain skips the
        // whole call otherwise.
        state.countdown?.handler?.removeCallbacks(state.countdown!!.runnable)

        if (state.timedOut) {
            SdkLogger.logWarning("==> [$tag] Player@${playerView.hashCode()} setup success after time out.")
        } else {
            val request = state.request as PlayerSetupParams
            val endTime = System.currentTimeMillis()

            val host = request.host
            val currentPolicy = host.timeOutPolicy

            if (currentPolicy is RetrySetupTimeoutPolicy) {

                // Milliseconds since this attempt's setupPlayer call, e.g. a start of 1000 and an
                // end of 5200 give 4200.
                val duration = endTime - request.startTimeMillis

                // Always keep last 5 durations (FIFO), whether increasing or decreasing
                if (currentPolicy.durations.size > 5) {
                    currentPolicy.durations =
                        currentPolicy.durations.drop(currentPolicy.durations.size - 5)
                            .toMutableList()
                }

                currentPolicy.durations.add(duration)

                // Keeps the newest five durations: a sixth entry makes drop(1) discard the oldest.
                if (currentPolicy.durations.size > 5) {
                    currentPolicy.durations =
                        currentPolicy.durations.drop(currentPolicy.durations.size - 5)
                            .toMutableList()
                }
            }

            (request.host.timeOutPolicy as RetrySetupTimeoutPolicy).timeOutCount = 0
            (request.host.timeOutPolicy as RetrySetupTimeoutPolicy).timeoutSeconds = 12

            request.setupListener.onPlayerSetupSuccess(player)
        }
    }

    override fun onPlayerSetupFailed(error: PlayerError) {
        SdkLogger.logInfo("==> [$tag] Setup KO: removing reference to Player@${playerView.hashCode()}")

        SdkLogger.logInfo("==> [$tag] Cancelled Player@${playerView.hashCode()} time out countdown.")
        state.countdown?.handler?.removeCallbacks(state.countdown!!.runnable)

        if (state.timedOut) {
            SdkLogger.logWarning("==> [$tag] Player@${playerView.hashCode()} setup failed after time out.")
        } else {
            val request = state.request as PlayerSetupParams

            // Reset count on error
            (request.host.timeOutPolicy as RetrySetupTimeoutPolicy).timeOutCount = 0
            (request.host.timeOutPolicy as RetrySetupTimeoutPolicy).timeoutSeconds = 12

            // Reached only by an attempt that has not timed out.
            request.setupListener.onPlayerSetupFailed(error)
        }
    }
}
