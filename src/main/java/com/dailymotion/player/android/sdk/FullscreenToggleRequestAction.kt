package com.dailymotion.player.android.sdk

import org.json.JSONObject

/**
 * Tells the player web view, if there is one, that a fullscreen toggle was requested.
 */
internal class FullscreenToggleRequestAction(val view: PlayerView) : () -> Unit {
    override fun invoke() {
        // With no web view nothing is posted, so the request is lost.
        view.playerWebView?.let { webView ->
            val bridge = webView.bridge
            val json = JSONObject()
            // The message body is {"event":"fullscreen_toggle_requested"}, sent as raw JSON rather
            // than as a dispatched command.
            json.put("event", "fullscreen_toggle_requested")
            bridge.postMessage(json.toString())
        }
    }
}
