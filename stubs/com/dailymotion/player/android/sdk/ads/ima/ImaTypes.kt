// Stand-ins for the player SDK's IMA ad container, video view, controls, callback and event types (not served): plain types that show and play nothing.
package com.dailymotion.player.android.sdk.ads.ima

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.VideoView
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

internal class AdContainerView(context: Context) : FrameLayout(context) {
    val mainThreadDispatcher = Handler(Looper.getMainLooper())
    var videoView: DmImaVideoView? = null
    var videoAdPlayerAdapter: VideoViewAdPlayer? = null
    var controlsView: AdControlsView? = null
    var adCallback: ImaCallback? = null
    var adsManager: AdsManager? = null

    fun initialize() {}

    fun release() {}

    fun initializeControlsView(
        container: AdDisplayContainer,
        sdkFactory: ImaSdkFactory,
        playerActionCallback: ImaManager.PlayerActionCallback?,
        muted: Boolean,
        notFullscreen: Boolean
    ) {}

    fun showControlsView(show: Boolean) {}

    fun pause() {}

    fun resume() {}

    fun enterFullscreen() {}

    fun exitFullscreen() {}
}

internal class DmImaVideoView(context: Context) : VideoView(context)

internal interface AdControlsView {
    interface Callback {
        fun onPlayButtonClick()
        fun onPauseButtonClick()
        fun onFullscreenExitButtonClick()
        fun onFullscreenEnterButtonClick()
        fun onMutedButtonClick()
        fun onUnMuteButtonClick()
    }

    fun setAdPod(adPosition: Int, totalAds: Int)
    fun setProgress(currentTime: Int, duration: Int)
    fun setCountdownText(currentTime: Long, duration: Long)
    fun showPauseButton()
}

internal interface ImaCallback {
    fun adClicked()
    fun adComplete()
    fun adDurationChange(json: String)
    fun adFirstQuartile()
    fun adMidPoint()
    fun adPause()
    fun adProgress(json: String)
    fun adResume()
    fun adSkipped()
    fun adStarted(json: String)
    fun adThirdQuartile()
    fun adsLoaded()
    fun adsLoaderError(json: String)
    fun allAdsCompleted()
    fun contentPauseRequested()
    fun contentResumeRequested()
}

internal abstract class ImaEvent

internal class MutexReleaseAction

internal class EventFactory
