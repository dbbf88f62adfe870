/*
 * Reports a failed cast preparation to the target's setup listener with error code -1 and the
 * given reason.
 */
package com.dailymotion.player.android.sdk.chromecast

import com.dailymotion.player.android.sdk.SdkLogger
import com.dailymotion.player.android.sdk.webview.CastMediaSetup
import com.dailymotion.player.android.sdk.webview.error.PlayerError

internal class CastPrepareFailedRoutine(
    private val target: CastMediaTarget,
    private val reason: String,
) {
    suspend fun run() {
        // Throws ClassCastException if the target is not a CastMediaSetup.
        val setup = (target as CastMediaSetup)
        SdkLogger.logInfo("${setup.tag} prepareCastMedia KO: $reason")
        // With no listener set, only the log line remains.
        setup.setupListener?.onPlayerSetupFailed(PlayerError(code = "-1", title = "prepareCastMedia KO", message = reason))
    }
}
