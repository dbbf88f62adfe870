// Stands in for the player SDK's BridgeWebView and its bridge (not served): a plain web view that loads no page; commands and messages go nowhere.
package com.dailymotion.player.android.sdk.webview

import android.content.Context
import android.webkit.WebView
import com.dailymotion.player.android.sdk.webview.bridge.BridgeCommand

class BridgeWebView(context: Context) : WebView(context) {
    class Bridge {
        val commandDispatcher = CommandDispatcher()
        var playerStateBlock: PlayerStateListener? = null

        fun postMessage(message: String) {
        }
    }

    class CommandDispatcher {
        fun dispatch(command: BridgeCommand) {
        }
    }

    val bridge = Bridge()

    fun setCustomConfig(customConfig: Map<String, Any?>) {
    }

    fun setScaleMode(scaleMode: String) {
    }
}
