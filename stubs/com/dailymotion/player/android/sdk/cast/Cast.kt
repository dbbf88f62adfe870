// Stand-ins for the player SDK's cast manager and cast media types (not served; no cast framework is served).
package com.dailymotion.player.android.sdk.cast

interface CastManager {
    fun isCastSessionRunning(): Boolean
}

interface CastMedia {
    val videoId: String?
}
