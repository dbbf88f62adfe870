package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.PlayerStateListener
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent

/**
 * Forwards player states received from the web view to a [PlayerView.PlayerStateCallback].
 */
internal class PlayerStateReceiver(val callback: PlayerView.PlayerStateCallback) : PlayerStateListener {
    /**
     * Passes the state on unchanged, with the view it came from.
     */
    override fun onPlayerStateReceived(
        playerView: PlayerView,
        playerState: PlayerEvent.PlayerState
    ) {
        callback.onPlayerStateReceived(playerView, playerState)
    }
}
