// Stands in for the player SDK's FullscreenSettings (not served).
package com.dailymotion.player.android.sdk.webview.fullscreen

object FullscreenSettings {
    var defaultOrientation: Int? = null
}
