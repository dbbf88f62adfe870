/*
 * Posts the ad's position within its pod and the pod size to the controls view on the main thread;
 * nothing happens if there is no controls view.
 */
package com.dailymotion.player.android.sdk.ads.ima

internal class AdPodPoster constructor(val adContainerView: AdContainerView) {

    fun postAdPod(adPosition: Int, totalAds: Int) {
        this.adContainerView.mainThreadDispatcher.post {
            setAdPod(this.adContainerView, adPosition, totalAds)
        }
    }

    companion object {
        @JvmStatic
        private fun setAdPod(adContainerView: AdContainerView, adPosition: Int, totalAds: Int) {
            adContainerView.controlsView?.setAdPod(adPosition, totalAds)
        }
    }
}
