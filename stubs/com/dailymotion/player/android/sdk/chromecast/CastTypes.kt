// Stand-ins for the player SDK's cast listener, target and media preparer that the tree's chromecast code names (not served; no cast framework is served, so nothing is prepared).
package com.dailymotion.player.android.sdk.chromecast

import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.webview.CastSessionState
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent

interface CastPlayerListener

interface CastMediaTarget

internal class CastMediaPreparer(
    session: CastPlaybackController,
    playerView: PlayerView,
    playerState: PlayerEvent.PlayerState,
    metadata: CastVideoMetadata,
    target: CastMediaTarget,
    tag: String,
    webView: CastSessionState
) {
    fun run() {
    }
}
