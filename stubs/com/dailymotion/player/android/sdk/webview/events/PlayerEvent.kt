// Stands in for the player SDK's PlayerEvent and the event types the tree names (not served).
package com.dailymotion.player.android.sdk.webview.events

open class PlayerEvent {
    class PlayerState(val videoId: String?) : PlayerEvent()

    class PlaybackPermission : PlayerEvent()

    class PlaybackSpeedChange : PlayerEvent()

    class VideoChange : PlayerEvent()
}
