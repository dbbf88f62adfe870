/*
 * Pushes a PlayerParameters set onto an existing player web view in one call: custom config, mute
 * state, scale mode and loop.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.bridge.MuteCommand
import com.dailymotion.player.android.sdk.webview.bridge.SetLoopCommand
import com.dailymotion.player.android.sdk.webview.bridge.UnmuteCommand

/**
 * Applies [parameters] to the player web view, if there is one.
 */
internal class ApplyPlayerParametersAction(val view: PlayerView, val parameters: PlayerParameters) : () -> Unit {
    override fun invoke() {
        // With no web view yet, nothing is applied and nothing is queued.
        val webView = view.playerWebView ?: return

        parameters.customConfig?.let {
            webView.setCustomConfig(it)
        }
        // Mute or unmute is sent either way, so the web view ends in the requested state.
        if (parameters.mute) {
            webView.bridge.commandDispatcher.dispatch(MuteCommand())
        } else {
            webView.bridge.commandDispatcher.dispatch(UnmuteCommand())
        }
        webView.setScaleMode(parameters.scaleMode.stringValue)
        webView.bridge.commandDispatcher.dispatch(SetLoopCommand(parameters.loop))
    }
}
