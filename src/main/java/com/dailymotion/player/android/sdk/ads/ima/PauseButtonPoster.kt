/*
 * Shows the pause button on the controls view, always through the main-thread dispatcher; with no
 * controls view the posted task does nothing.
 */
package com.dailymotion.player.android.sdk.ads.ima

internal class PauseButtonPoster(private val adContainerView: AdContainerView) {

    fun postShowPauseButton() {
        adContainerView.mainThreadDispatcher.post {
            showPauseButton(adContainerView)
        }
    }

    companion object {
        @JvmStatic
        private fun showPauseButton(adContainerView: AdContainerView) {
            adContainerView.controlsView?.showPauseButton()
        }
    }
}
