/*
 * Plays IMA ads in a VideoView and reports their lifecycle to the registered IMA callbacks. playAd
 * sets the ad URI and installs the prepared, error and completion listeners. Once the MediaPlayer
 * is prepared, it seeks to any saved position, applies the mute state, starts, and schedules
 * AdProgressTask. pauseAd stores the position and cancels the timer so that a later prepare can
 * resume there. stopAd and release also cancel the timer, and release clears the player state as
 * well.
 */
package com.dailymotion.player.android.sdk.ads.ima

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.widget.VideoView
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.dailymotion.player.android.sdk.ads.AdLogger
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.util.Timer

internal class VideoViewAdPlayer(videoView: DmImaVideoView?, internal val audioManager: AudioManager?): VideoAdPlayer {
    @JvmField internal val videoView: VideoView? = videoView
    @JvmField internal val callbacks = mutableListOf<VideoAdPlayer.VideoAdPlayerCallback>()

    internal var adTimer: Timer? = null
    @JvmField internal var currentAdMediaInfo: AdMediaInfo? = null
    internal var mediaPlayer: MediaPlayer? = null
    internal var duration: Int = 0
    @JvmField internal var savedPosition = 0
    internal var muted = false
    internal var adPodPoster: AdPodPoster? = null
    internal  var pauseButtonPoster: PauseButtonPoster? = null

    init {
        // Until playAd replaces this listener, completion of the view is reported as content
        // completion. After the first ad, completion of the view is reported as the ad ending.
        videoView?.setOnCompletionListener { mp ->
            notifyContentCompleted(mp)
        }
    }

    private fun notifyContentCompleted(mp: MediaPlayer?){
        AdLogger.logAction("notifyImaOnContentCompleted")
        callbacks.forEach { it.onContentComplete() }
    }

    private fun handlePrepared(mp: MediaPlayer) {
        mediaPlayer = mp
        duration = mediaPlayer?.duration ?: 0

        // savedPosition is set by pauseAd and reset to zero when an ad ends or on release. On API
        // 26 and later the seek goes to the nearest sync frame.
        if (savedPosition > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer?.seekTo(savedPosition.toLong(), MediaPlayer.SEEK_CLOSEST_SYNC)
            } else {
                mediaPlayer?.seekTo(savedPosition)
            }
        }

        // Volume belongs to each MediaPlayer, so the stored mute state is pushed to every newly
        // prepared player.
        if (muted) {
            mediaPlayer?.setVolume(0f, 0f)
            muted = true
        } else {
            mediaPlayer?.setVolume(1f, 1f)
            muted = false
        }
        mediaPlayer?.start()

        AdLogger.logAction("startAdTracking")
        // The null check keeps a single timer running. pauseAd, stopAd and release set it to null
        // so the next prepare creates a new Timer, because a cancelled java.util.Timer cannot be
        // scheduled again. The task first runs after 100 ms and then every 250 ms.
        if (adTimer == null) {
            adTimer = Timer()
            adTimer?.schedule(AdProgressTask(this), 100, 250)
        }
        pauseButtonPoster?.let { poster ->
            poster.postShowPauseButton()
        }
    }

    private fun handleError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        AdLogger.logAction("notifyImaSdkAboutAdError")
        if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            AdLogger.logError("notifyImaSdkAboutAdError: MEDIA_ERROR_UNSUPPORTED")
        } else if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            AdLogger.logError("notifyImaSdkAboutAdError: MEDIA_ERROR_TIMED_OUT")
        }
        // Callbacks are told only when an ad has been loaded. Returning true marks the error as
        // handled, so MediaPlayer does not then call the completion listener.
        currentAdMediaInfo?.let { info -> callbacks.forEach { it.onError(info) } }
        return true
    }

    private fun handleAdEnded(mp: MediaPlayer?) {
        savedPosition = 0
        AdLogger.logAction("notifyImaSdkAboutAdEnded")
        savedPosition = 0
        currentAdMediaInfo?.let { info -> callbacks.forEach { it.onEnded(info) } }
    }

    override fun getAdProgress(): VideoProgressUpdate {
        // Without a view, progress is reported as 0 of 0.
        videoView ?: return VideoProgressUpdate(0, 0)
        var current: Int
        try {
            current = videoView.currentPosition
        } catch (ignored: IllegalStateException) {
            // The player is not in a valid state, report the known duration instead
            current = duration
        }
        // duration comes from the last prepare and is 0 before the first one.
        return VideoProgressUpdate(current.toLong(), duration.toLong())
    }

    override fun getVolume(): Int {
        val am = audioManager ?: return 0
        // Returns the music stream volume as a percentage using integer division. For example, a
        // volume of 7 with a maximum of 15 gives 700 / 15 = 46.
        return am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        currentAdMediaInfo = adMediaInfo
        adPodPoster?.let { poster ->
            val totalAdsInPod = adPodInfo.totalAds
            // For the second ad in a pod of three, the poster receives (2, 3).
            val adPosition = adPodInfo.adPosition
            poster.postAdPod(adPosition, totalAdsInPod)
        }
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        videoView?.let { view ->
            view.pause()
            // The position is read after pausing so that handlePrepared can seek back to it.
            savedPosition = view.currentPosition
            AdLogger.log("pauseAd at $savedPosition")
            AdLogger.log("stopAdTracking")
            adTimer?.cancel()
            adTimer = null
        }
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        videoView ?: return
        AdLogger.log("playAd: ${adMediaInfo.url}")
        videoView.setVideoURI(Uri.parse(adMediaInfo.url))
        videoView.setOnPreparedListener { mp -> handlePrepared(mp) }
        videoView.setOnErrorListener { mp, what, extra -> handleError(mp, what, extra) }
        videoView.setOnCompletionListener { mp -> handleAdEnded(mp) }
    }

    override fun release() {
        AdLogger.log("release")
        adTimer?.cancel()
        adTimer = null
        // Releases only the player captured in handlePrepared.
        mediaPlayer?.release()
        mediaPlayer = null
        muted = false
        duration = 0
        savedPosition = 0
    }

    /**
     * Stops progress tracking only. The view and savedPosition are left untouched.
     */
    override fun stopAd(adMediaInfo: AdMediaInfo) {
        AdLogger.logAction("stopAd")
        AdLogger.log("stopAdTracking")
        adTimer?.cancel()
        adTimer = null
    }

    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.add(callback)
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(callback)
    }


}
