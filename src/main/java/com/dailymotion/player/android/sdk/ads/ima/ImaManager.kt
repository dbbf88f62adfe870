/*
 * Bridges the IMA SDK and the player. JSON events from a WebView trigger ad requests, and IMA
 * loader and manager events become ImaCallback calls and controls-view updates. initialize must
 * run first: it releases any earlier container view, builds the display container and loader, and
 * registers listeners that store the AdsManager, set up the controls and start ads once they load.
 * This singleton holds the current callback, the AdsManager and a weak reference to the container
 * view, which pauseContentForAds and resumeContent use to show or hide its video view. Errors from
 * the loader and the manager are reported as JSON with error_message and error_code.
 */
package com.dailymotion.player.android.sdk.ads.ima

import android.view.View
import android.webkit.WebView
import com.dailymotion.player.android.sdk.ads.AdLogger
import com.dailymotion.player.android.sdk.ads.utils.PublicApi
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

@PublicApi
internal object ImaManager {

    /**
     * Read once per loaded ads manager to set the controls view's initial mute and fullscreen
     * state.
     */
    @PublicApi
    interface PlayerStateCallback {
        fun isInFullscreen(): Boolean
        fun isMuted(): Boolean
    }

    /**
     * Handed to initializeControlsView when ads load; ImaManager itself never calls it.
     */
    @PublicApi
    interface PlayerActionCallback {
        fun mute()
        fun unMute()
    }

    /**
     * Set only in initialize after its early returns, so onPlayerEvent needs a completed
     * initialize before an ad request arrives.
     */
    private lateinit var adsLoader: AdsLoader
    private lateinit var sdkFactory: ImaSdkFactory
    private var callback: ImaCallback? = null
    /**
     * Weak, so this singleton does not keep the view alive; every use reads it through get() and
     * skips the work when the view is gone.
     */
    private var adContainerViewRef = WeakReference<AdContainerView?>(null)
    private val jsonEncoder = MutexReleaseAction()
    private val eventFactory = EventFactory()

    /**
     * Set when the loader delivers a manager and cleared after ALL_ADS_COMPLETED destroys it.
     */
    private var adsManager: AdsManager? = null
    private var playerStateCallback: PlayerStateCallback? = null
    private var playerActionCallback: PlayerActionCallback? = null

    fun initialize(
        adContainerView: AdContainerView,
        playerStateCallback: PlayerStateCallback,
        playerActionCallback: PlayerActionCallback,
        callback: ImaCallback
    ) {
        // Releases the view from an earlier call before its reference is replaced later in setup.
        adContainerViewRef.get()?.release()

        ImaManager.playerStateCallback = playerStateCallback
        ImaManager.playerActionCallback = playerActionCallback

        AdLogger.instance.debug("initialize")
        adContainerView.initialize()

        // Without an adapter or a context the method stops here: no loader is built, and the
        // stored view and callback stay unchanged, though the player callbacks above were already
        // replaced.
        val videoAdPlayerAdapter = adContainerView.videoAdPlayerAdapter ?: return
        val context = adContainerView.context ?: return
        this.callback = callback
        sdkFactory = ImaSdkFactory.getInstance()
        adContainerViewRef = WeakReference(adContainerView)
        adContainerViewRef.get()?.adCallback = callback

        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(adContainerView, videoAdPlayerAdapter)
        val imaSettings = sdkFactory.createImaSdkSettings()
        val loader = sdkFactory.createAdsLoader(context, imaSettings, adDisplayContainer)
        adsLoader = loader

        // A loader error resumes content, then reports JSON with error_message and error_code,
        // where error_code comes from adError.errorCodeNumber.
        loader.addAdErrorListener { adErrorEvent ->
            val error = "AdsLoader Error: ${adErrorEvent.error.message}"
            AdLogger.instance.error("imaError: $error")
            resumeContent()
            val adError = adErrorEvent.error
            val json = JSONObject()
            json.put("error_message", adError.message)
            json.put("error_code", adError.errorCodeNumber)
            callback.adsLoaderError(json.toString())
        }

        // Runs once per successful ad request; each run installs new error and event listeners on
        // the manager it receives.
        loader.addAdsLoadedListener { adsManagerLoadedEvent ->
            val adsManager = adsManagerLoadedEvent.adsManager
            this.adsManager = adsManager
            adContainerViewRef.get()?.adsManager = adsManager

            val renderingOptions = sdkFactory.createAdsRenderingSettings()
            // An empty set hides IMA's built-in ad UI, so progress, countdown and pod display go
            // through the controls view instead.
            renderingOptions.uiElements = emptySet()
            this.adsManager?.init(renderingOptions)

            // The == comparisons turn a missing callback into false for both flags: with no
            // callback, isMuted is false and isNotFullscreen is also false, not true.
            val isMuted = ImaManager.playerStateCallback?.isMuted() == true
            val isNotFullscreen = ImaManager.playerStateCallback?.isInFullscreen() == false
            adContainerViewRef.get()?.let { view ->
                view.initializeControlsView(adDisplayContainer, sdkFactory, ImaManager.playerActionCallback, isMuted, isNotFullscreen)
                // The controls start hidden and are shown on STARTED.
                view.showControlsView(false)
            }

            // Unlike a loader error, this does not call resumeContent itself; it discards the
            // failing break and reports through adsLoaderError with the same JSON shape.
            adsManager.addAdErrorListener { adErrorEvent ->
                val error = "adsManager Error: ${adErrorEvent.error.message}"
                AdLogger.instance.error("imaError: $error")
                adsManager.currentAd?.let { ad ->
                    AdLogger.instance.debug( "Discarding the current ad break with universal ad Ids: ${ad.universalAdIds.contentToString()}")
                }
                adsManager.discardAdBreak()
                val adError = adErrorEvent.error
                val json = JSONObject()
                json.put("error_message", adError.message)
                json.put("error_code", adError.errorCodeNumber)
                callback.adsLoaderError(json.toString())
            }

            adsManager.addAdEventListener { adEvent ->
                when (adEvent.type) {
                    // Playback starts as soon as ads are loaded, before the caller is told through
                    // adsLoaded.
                    AdEvent.AdEventType.LOADED -> {
                        adsManager.start()
                        callback.adsLoaded()
                    }
                    AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                        pauseContentForAds()
                    }
                    AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                        resumeContent()
                    }
                    // The manager is destroyed and dropped, so the next ad request gets a fresh
                    // one from the loader.
                    AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                        adsManager.destroy()
                        this.adsManager = null

                        adContainerViewRef.get()?.showControlsView(false)
                        callback.allAdsCompleted()
                    }
                    AdEvent.AdEventType.CLICKED -> {
                        callback.adClicked()
                    }
                    // Sends two callbacks in order: first the duration alone, then the full ad
                    // description, including pod position and size.
                    AdEvent.AdEventType.STARTED -> {
                        adContainerViewRef.get()?.showControlsView(true)

                        val duration = adEvent.ad.duration
                        val json = JSONObject()
                        json.put("duration", duration)
                        callback.adDurationChange(json.toString())

                        val ad = adEvent.ad
                        val adJson = JSONObject()
                        adJson.put("adId", ad.adId)
                        adJson.put("advertiserName", ad.advertiserName)
                        adJson.put("creativeId", ad.creativeId)
                        adJson.put("creativeAdId", ad.creativeAdId)
                        adJson.put("description", ad.description)
                        adJson.put("duration", ad.duration)
                        adJson.put("title", ad.title)
                        // Wrapper id arrays become JSON arrays; an ad with no wrappers yields [].
                        adJson.put("wrapperAdIds", JSONArray(ad.adWrapperIds.toList()))
                        adJson.put("wrapperCreativeIds", JSONArray(ad.adWrapperCreativeIds.toList()))
                        adJson.put("adPosition", ad.adPodInfo.adPosition)
                        adJson.put("totalAds", ad.adPodInfo.totalAds)
                        callback.adStarted(adJson.toString())
                    }
                    AdEvent.AdEventType.COMPLETED -> {
                        adContainerViewRef.get()?.showControlsView(false)
                        callback.adComplete()
                    }
                    AdEvent.AdEventType.FIRST_QUARTILE -> {
                        callback.adFirstQuartile()
                    }
                    AdEvent.AdEventType.MIDPOINT -> {
                        callback.adMidPoint()
                    }
                    AdEvent.AdEventType.THIRD_QUARTILE -> {
                        callback.adThirdQuartile()
                    }
                    AdEvent.AdEventType.PAUSED -> {
                        callback.adPause()
                    }
                    AdEvent.AdEventType.RESUMED -> {
                        callback.adResume()
                    }
                    AdEvent.AdEventType.SKIPPED -> {
                        callback.adSkipped()
                    }
                    else -> {}
                }
            }
            val reinitRenderingOptions = ImaSdkFactory.getInstance().createAdsRenderingSettings()
            // The same empty UI set as above, so this init does not bring back IMA's own UI.
            reinitRenderingOptions.uiElements = emptySet()
            adsManager.init(reinitRenderingOptions)
        }
    }

    /**
     * Shows the ad video view for the break and asks the host to pause content.
     */
    private fun pauseContentForAds() {
        AdLogger.instance.debug( "pauseContentForAds")
        adContainerViewRef.get()?.videoView?.visibility = View.VISIBLE
        callback?.contentPauseRequested()
    }

    /**
     * Hides the ad video view with INVISIBLE, which keeps its layout space, then asks the host to
     * resume content; the loader error path also uses this.
     */
    private fun resumeContent() {
        AdLogger.instance.debug( "resumeContent")
        adContainerViewRef.get()?.let { view ->
            val videoView = view.videoView
            if (videoView != null) {
                videoView.visibility = View.INVISIBLE
                // Each call replaces the completion listener; when the view's video finishes,
                // every IMA player callback on the adapter gets onContentComplete.
                videoView.setOnCompletionListener {
                    val adapter = view.videoAdPlayerAdapter ?: return@setOnCompletionListener
                    AdLogger.instance.debug( "imaAction: notifyImaOnContentCompleted")
                    for (playerCallback in adapter.callbacks) {
                        playerCallback.onContentComplete()
                    }
                }
            }
        }
        callback?.contentResumeRequested()
    }

    /**
     * Expects JSON such as {"event":"ima_ad_requested","adTagUrl":...,"vastLoadTimeout":...};
     * unknown events, bad JSON or missing keys are logged or ignored and lead to no action.
     */
    fun onPlayerEvent(webView: WebView, data: String?) {
        if (data.isNullOrBlank()) return

        val event: ImaEvent? = if (data.isBlank()) {
            null
        } else {
            try {
                val json = JSONObject(data)
                // A missing event key, adTagUrl or vastLoadTimeout throws a JSONException, which
                // is caught below so the event becomes null.
                when (json.getString("event")) {
                    "ima_ad_requested" -> {
                        val adTagUrl = json.getString("adTagUrl")
                        // Read only so that a request without a timeout is rejected.
                        json.getLong("vastLoadTimeout")
                        AdRequestEvent(data, adTagUrl)
                    }
                    "ima_ad_stopped" -> AdStoppedEvent(data)
                    else -> null
                }
            } catch (e: Exception) {
                AdLogger.instance.error( "Exception caught while parsing event: $data. Reason: ${e.localizedMessage}")
                null
            }
        }

        if (event != null) {
            AdLogger.instance.debug( "received event: $event")
        }

        when (event) {
            is AdRequestEvent -> {
                val request = sdkFactory.createAdsRequest()
                request.setAdTagUrl(event.adTagUrl)
                // IMA polls this for the content position. A view at 30000 of 120000 ms gives
                // VideoProgressUpdate(30000, 120000); no view, or a duration of 0 or less, gives
                // VIDEO_TIME_NOT_READY.
                request.setContentProgressProvider {
                    val videoView = adContainerViewRef.get()?.videoView
                    if (videoView == null) {
                        VideoProgressUpdate.VIDEO_TIME_NOT_READY
                    } else {
                        val duration = videoView.duration
                        if (duration <= 0) {
                            VideoProgressUpdate.VIDEO_TIME_NOT_READY
                        } else {
                            VideoProgressUpdate(
                                videoView.currentPosition.toLong(),
                                duration.toLong()
                            )
                        }
                    }
                }
                // Results arrive asynchronously in the loaded or error listeners registered in
                // initialize.
                adsLoader.requestAds(request)
            }
            is AdStoppedEvent -> {
            }
            null -> {
            }
        }
    }
}
