package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.bridge.SubscribePlayerStateCommand

/**
 * Registers [callback] for player states on the player web view, if there is one,
 * and subscribes to the player state.
 */
internal class RegisterPlayerStateAction(
    private val view: PlayerView,
    private val callback: PlayerView.PlayerStateCallback
) : () -> Unit {
    override fun invoke() {
        // With no web view, no receiver is set and no subscription is sent.
        view.playerWebView?.let { webView ->
            val receiver = PlayerStateReceiver(callback)
            val bridge = webView.bridge
            // Set before the subscribe command, so states sent in reply already have a receiver.
            // It also replaces any earlier receiver.
            bridge.playerStateBlock = receiver
            bridge.commandDispatcher.dispatch(SubscribePlayerStateCommand())
        }
    }
}
