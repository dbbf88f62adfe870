// Stand-ins for the player SDK's web-view listener, session, cast set-up and internal-data types (not served).
package com.dailymotion.player.android.sdk.webview

import android.content.Context
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.chromecast.CastMediaTarget
import com.dailymotion.player.android.sdk.webview.bridge.BridgeListener
import com.dailymotion.player.android.sdk.webview.bridge.JsCommandSender
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent

interface PlayerStateListener {
    fun onPlayerStateReceived(playerView: PlayerView, playerState: PlayerEvent.PlayerState)
}

interface PlayerBridgeListener : BridgeListener {
    fun dispatchEvent(payload: String)
}

abstract class CastSessionState(@JvmField val playerId: String, @JvmField val commandSender: JsCommandSender) {
    @JvmField
    var playThenPauseOnStart = false

    abstract fun isPlaying(): Boolean

    abstract fun setPlayerStateListener(listener: PlayerStateListener)
}

class CastMediaSetup(val tag: String, val playerView: PlayerView, val setupListener: Dailymotion.PlayerSetupListener?) :
    CastMediaTarget

interface InternalDataBuilder {
    interface AppType {
        val value: String
    }

    interface InternalData {
        val appType: AppType
        val appName: String
        val trackingAllowed: Boolean
        val deviceId: String?
        val limitAdTracking: Boolean?
        val omVersion: String?
        val omPartner: String?
        val omSdk: String?
        val ima: String?
        val nativeChromecastStarted: Boolean
    }

    fun build(context: Context): InternalData
}
