/*
 * Forwards IMA ad progress to the UI and the host. Each update is posted to the main thread, where
 * the controls view gets the progress bar and countdown and the ad callback gets the current time
 * in seconds as JSON. Every other player callback is ignored.
 */
package com.dailymotion.player.android.sdk.ads.ima

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import org.json.JSONObject

internal class AdProgressListener constructor(val adContainerView: AdContainerView) : VideoAdPlayer.VideoAdPlayerCallback {

    override fun onLoaded(adMediaInfo: AdMediaInfo) {
    }

    override fun onPlay(adMediaInfo: AdMediaInfo) {
    }

    override fun onVolumeChanged(adMediaInfo: AdMediaInfo, volume: Int) {
    }

    override fun onPause(adMediaInfo: AdMediaInfo) {
    }

    override fun onResume(adMediaInfo: AdMediaInfo) {
    }

    override fun onBuffering(adMediaInfo: AdMediaInfo) {
    }

    override fun onContentComplete() {
    }

    override fun onError(adMediaInfo: AdMediaInfo) {
    }

    override fun onEnded(adMediaInfo: AdMediaInfo) {
    }

    override fun onAdProgress(
        adMediaInfo: AdMediaInfo,
        videoProgressUpdate: VideoProgressUpdate
    ) {
        // Posted because IMA may report progress off the main thread, and views must be touched
        // only on it.
        this.adContainerView.mainThreadDispatcher.post {
            dispatchProgress(videoProgressUpdate, this.adContainerView)
        }
    }

    companion object {
        @JvmStatic
        private fun dispatchProgress(
            videoProgressUpdate: VideoProgressUpdate,
            adContainerView: AdContainerView
        ) {
            val currentTime = videoProgressUpdate.currentTimeMs
            val duration = videoProgressUpdate.durationMs
            adContainerView.controlsView?.let {
                // setProgress takes Int values via toInt, while setCountdownText receives the
                // values unconverted.
                it.setProgress(currentTime.toInt(), duration.toInt())
                it.setCountdownText(currentTime, duration)
            }
            val json = JSONObject()
            // Converts milliseconds to seconds, so 2500 ms gives {"currentTime":2.5}.
            json.put("currentTime", currentTime.toDouble() / 1000.0f)
            adContainerView.adCallback?.adProgress(json.toString())
        }
    }
}
