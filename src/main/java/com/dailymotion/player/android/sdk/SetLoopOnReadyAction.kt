package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.bridge.SetLoopCommand

/**
 * Sends the loop setting to the player web view, if there is one.
 */
internal class SetLoopOnReadyAction(val view: PlayerView, val enabled: Boolean) : () -> Unit {
    override fun invoke() {
        view.playerWebView?.let {
            // With no web view the loop setting is dropped, not stored for later.
            it.bridge.commandDispatcher.dispatch(SetLoopCommand(enabled))
        }
    }
}
