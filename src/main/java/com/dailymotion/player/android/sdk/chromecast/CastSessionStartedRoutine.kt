/*
 * Runs once a cast session has started. When cast is available, it tells the web player and has
 * the session play then pause on start. Either way, it then registers a CastPlayerStateListener
 * and subscribes to player state, whose reply leads to media setup.
 */
package com.dailymotion.player.android.sdk.chromecast

import com.dailymotion.player.android.sdk.LogUtil
import com.dailymotion.player.android.sdk.webview.CastSessionState
import com.dailymotion.player.android.sdk.webview.bridge.CastSessionStartedCommand
import com.dailymotion.player.android.sdk.webview.bridge.SubscribePlayerStateCommand

internal class CastSessionStartedRoutine(
    private val target: CastMediaTarget,
    private val session: CastPlaybackController,
    private val webView: CastSessionState,
    private val tag: String,
) {
    suspend fun run() {
        if (session.isCastAvailable()) {
            webView.commandSender.sendCommand(CastSessionStartedCommand())
            session.playThenPauseOnStart(webView)
        }
        LogUtil.log(StringBuilder("==> "), tag, " Retrieving player state ... ")
        val playerStateListener = CastPlayerStateListener(
            tag,
            session,
            target,
            webView
        )
        // The listener is set before the subscribe command is sent, so a state delivered in reply
        // finds it in place.
        webView.setPlayerStateListener(playerStateListener)
        webView.commandSender.sendCommand(SubscribePlayerStateCommand())
    }
}
