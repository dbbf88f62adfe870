// Stands in for the player SDK's PlayerParameters and scale mode (not served).
package com.dailymotion.player.android.sdk

class PlayerParameters(
    val customConfig: Map<String, Any?>? = null,
    val mute: Boolean = false,
    val scaleMode: PlayerScaleMode = PlayerScaleMode.Fit,
    val loop: Boolean = false,
    val defaultFullscreenOrientation: Int? = null
)

enum class PlayerScaleMode(val stringValue: String) {
    Fit("fit")
}
