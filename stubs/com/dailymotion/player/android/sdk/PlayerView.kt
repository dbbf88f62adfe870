// Stands in for the player SDK's PlayerView (not served): a plain view that keeps its play, pause, mute and loaded-video state and reports the video events; it loads no web page.
package com.dailymotion.player.android.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.webview.BridgeWebView
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent
import java.util.concurrent.atomic.AtomicBoolean

class PlayerView(context: Context) : FrameLayout(context) {
    interface PlayerStateCallback {
        fun onPlayerStateReceived(playerView: PlayerView, playerState: PlayerEvent.PlayerState)
    }

    class CastWrapper {
        fun isCastConnected() = Dailymotion.isCastSdkAvailable()
    }

    val containerView: PlayerView get() = this
    val castControlsView: View? = null
    var playerWebView: BridgeWebView? = null
        private set
    val isInCastMode = AtomicBoolean(false)
    val isPlayerWebViewReady = AtomicBoolean(false)
    val castWrapper = CastWrapper()
    private var videoListener: VideoListener? = null

    var videoId: String? = null
        private set
    var isPlaying = false
        private set
    var isMuted = false
        private set

    /** Builds the web view without loading the web player, then reports the setup through the tree's WebViewSetupListener. */
    internal fun initialize(
        playerId: String,
        apiBaseUrl: String?,
        playerTag: String?,
        parameters: PlayerParameters,
        playerListener: PlayerListener?,
        videoListener: VideoListener?,
        adListener: AdListener?,
        listener: Dailymotion.PlayerSetupListener
    ) {
        this.videoListener = videoListener
        val webView = BridgeWebView(context)
        Handler(Looper.getMainLooper()).post {
            WebViewSetupListener(this, hashCode().toString(), parameters, webView, listener).onPlayerSetupSuccess(this)
        }
    }

    fun registerPlayerWebView(webView: BridgeWebView) {
        playerWebView = webView
    }

    fun enterCastMode() = EnterCastModeAction(this).invoke()

    /**
     * Ignores the playlist and start time and only stores the video id, while the SDK's player
     * loads that content into its web player.
     */
    fun loadContent(videoId: String?, playlistId: String?, startTime: Long?) {
        this.videoId = videoId
        isPlaying = false
    }

    /**
     * Reports onVideoPlay and onVideoPlaying at once on the calling thread, whereas the SDK's
     * player asks its web player to play and reports those events as they happen.
     */
    fun play() {
        if (videoId == null || isPlaying) return
        isPlaying = true
        videoListener?.onVideoPlay(this)
        videoListener?.onVideoPlaying(this)
    }

    fun pause() {
        if (!isPlaying) return
        isPlaying = false
        videoListener?.onVideoPause(this)
    }

    fun setMute(mute: Boolean) {
        isMuted = mute
    }

    fun notifyFullscreenChanged() {
    }

    fun destroy() {
        isPlaying = false
    }
}
