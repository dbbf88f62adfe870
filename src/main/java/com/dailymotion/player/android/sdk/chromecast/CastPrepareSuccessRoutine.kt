/*
 * Reports a successful cast preparation by passing the target's playerView to its setup listener,
 * if one is set; the target must be a CastMediaSetup.
 */
package com.dailymotion.player.android.sdk.chromecast

import com.dailymotion.player.android.sdk.LogUtil
import com.dailymotion.player.android.sdk.webview.CastMediaSetup

internal class CastPrepareSuccessRoutine(
    private val target: CastMediaTarget,
) {
    suspend fun run() {
        val setup = (target as CastMediaSetup)
        LogUtil.log(StringBuilder(), setup.tag, " prepareCastMedia SUCCESS")
        setup.setupListener?.onPlayerSetupSuccess(setup.playerView)
    }
}
