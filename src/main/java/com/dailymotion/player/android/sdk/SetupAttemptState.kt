package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.timeout.TimeoutCountdown

/**
 * State of one player setup attempt: its request, whether it timed out and its timeout countdown.
 */
internal class SetupAttemptState(request: PlayerSetupParams) {
    /**
     * Cast back to PlayerSetupParams by SetupTimeoutAction and PlayerSetupCallback.
     */
    val request: SetupRequestBase = request
    /**
     * Set by SetupTimeoutAction and read by PlayerSetupCallback to drop results that arrive late.
     */
    var timedOut: Boolean = false
    /**
     * Null until startSetupAttempt assigns the countdown, right after creating the state.
     */
    var countdown: TimeoutCountdown? = null
}
