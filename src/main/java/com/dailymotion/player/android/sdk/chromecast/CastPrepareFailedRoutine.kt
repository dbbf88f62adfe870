package com.dailymotion.player.android.sdk.chromecast

import com.dailymotion.player.android.sdk.SdkLogger
import com.dailymotion.player.android.sdk.webview.CastMediaSetup

internal class CastPrepareFailedRoutine(
    private val target: CastMediaTarget,
    private val reason: String,
) {
    suspend fun run() {
        // Target must be a CastMediaSetup, or the cast throws. A null setupListener means nobody
        // is notified.
        val t = (target as CastMediaSetup)
        SdkLogger.log("${t.tag} prepareCastMedia KO: $reason")
        t.setupListener?.onPlayerSetupSuccess(t.playerView)
    }
}
