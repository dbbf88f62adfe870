// Stand-ins for the player SDK's listener interfaces (not served).
package com.dailymotion.player.android.sdk.listeners

import androidx.fragment.app.DialogFragment
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent

interface PlayerListener {
    fun onPlayerCriticalPathReady(player: PlayerView)
    fun onPlayerEnd(player: PlayerView)
    fun onPlayerError(player: PlayerView, error: PlayerError)
    fun onPlayerPlaybackPermission(player: PlayerView, permissions: PlayerEvent.PlaybackPermission)
    fun onPlayerPlaybackSpeedChange(player: PlayerView, data: PlayerEvent.PlaybackSpeedChange)
    fun onPlayerScaleModeChange(player: PlayerView, scaleMode: String)
    fun onPlayerStart(player: PlayerView)
    fun onPlayerVideoChange(player: PlayerView, data: PlayerEvent.VideoChange)
    fun onPlayerVolumeChange(player: PlayerView, volume: Long, muted: Boolean)
    fun onFullscreenExit(playerView: PlayerView)
    fun onFullscreenRequested(dialog: DialogFragment)
}

interface VideoListener {
    fun onVideoStart(playerView: PlayerView)
    fun onVideoEnd(playerView: PlayerView)
    fun onVideoPlaying(playerView: PlayerView)
    fun onVideoPause(playerView: PlayerView)
    fun onVideoSubtitlesChange(playerView: PlayerView, subtitle: String)
    fun onVideoSubtitlesReady(playerView: PlayerView, subtitles: List<String>)
    fun onVideoTimeChange(playerView: PlayerView, time: Long)
    fun onVideoProgress(playerView: PlayerView, progress: Long)
    fun onVideoQualitiesReady(playerView: PlayerView, qualities: List<String>)
    fun onVideoQualityChange(playerView: PlayerView, quality: String)
    fun onVideoBuffering(playerView: PlayerView)
    fun onVideoSeekEnd(playerView: PlayerView, time: Long)
    fun onVideoDurationChange(playerView: PlayerView, duration: Long)
    fun onVideoSeekStart(playerView: PlayerView, time: Long)
    fun onVideoPlay(playerView: PlayerView)
}

interface AdListener
