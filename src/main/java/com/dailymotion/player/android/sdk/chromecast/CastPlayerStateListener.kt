/*
 * Bridges the web player's state callback into cast media setup. Each state it receives starts a
 * new CastMediaSetupRoutine carrying the session, target, tag and web view this listener was built
 * with. CastSessionStartedRoutine registers it on the web view before subscribing to player state.
 */
package com.dailymotion.player.android.sdk.chromecast

import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.SdkLogger
import com.dailymotion.player.android.sdk.webview.CastSessionState
import com.dailymotion.player.android.sdk.webview.PlayerStateListener
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CastPlayerStateListener(
    private val tag: String,
    private val session: CastPlaybackController,
    private val target: CastMediaTarget,
    private val webView: CastSessionState,
) : PlayerStateListener {
    override fun onPlayerStateReceived(playerView: PlayerView, playerState: PlayerEvent.PlayerState) {
        SdkLogger.logInfo("==> $tag Retrieving player state SUCCESS")
        // A fresh scope on Default keeps the blocking metadata request off the calling thread, and
        // the callback returns at once.
        CoroutineScope(Dispatchers.Default).launch {
            CastMediaSetupRoutine(
                session,
                playerState,
                tag,
                target,
                playerView,
                webView,
            ).run()
        }
    }
}
