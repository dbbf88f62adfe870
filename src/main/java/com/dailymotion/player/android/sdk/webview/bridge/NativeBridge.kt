/*
 * Exposes this object to the page's JavaScript as dmpNativeBridge. Scripts push player events
 * through triggerEvent, which passes them to the listener on the dispatch queue. Scripts pull a
 * JSON block of SDK and app data through getDmInternalData. attachTo binds the object to a
 * WebView, and detachFrom removes the binding.
 */
package com.dailymotion.player.android.sdk.webview.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import com.dailymotion.player.android.sdk.DispatchQueue
import com.dailymotion.player.android.sdk.SdkLogger
import com.dailymotion.player.android.sdk.utils.JsExposed
import com.dailymotion.player.android.sdk.webview.BridgeWebView
import com.dailymotion.player.android.sdk.webview.InternalDataBuilder
import com.dailymotion.player.android.sdk.webview.PlayerBridgeListener
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * Native bridge API: Javascript code can call these methods to interact with the native part.
 */
class NativeBridge(
    val context: Context,
    val internalDataBuilder: InternalDataBuilder,
    val dispatchQueue: DispatchQueue,
    val debugTag: String
) {
    /**
     * When set, this must be a PlayerBridgeListener because triggerEvent casts it; while it is
     * null, events are dropped.
     */
    var listener: BridgeListener? = null

    fun attachTo(webView: BridgeWebView) {
        webView.apply {
            // Removing the name first means a repeated attach replaces any object already bound
            // under it.
            removeJavascriptInterface("dmpNativeBridge")
            addJavascriptInterface(this@NativeBridge, "dmpNativeBridge")
        }
    }

    @JavascriptInterface
    @JsExposed
    fun triggerEvent(eventPayload: String) {
        SdkLogger.logInfo("[$debugTag] Received js command: triggerEvent: $eventPayload")
        // JavaScript interface calls arrive off the main thread, so delivery is moved onto the
        // dispatch queue, where blank payloads are discarded.
        dispatchQueue.dispatch {
            if (eventPayload.isNotBlank()) {
                listener?.let { (it as PlayerBridgeListener).dispatchEvent(eventPayload) }
            }
        }
    }

    @JavascriptInterface
    @JsExposed
    fun getDmInternalData(): String = runBlocking {
        val internalData = internalDataBuilder.build(context)
        val json = JSONObject().apply {
            put("delegateFullscreen", true)
            put("sdkVersion", "1.2.4")
            put("appType", internalData.appType.value)
            put("appName", internalData.appName)
            put("pubtool", "androidSdk")
            put("trackingAllowed", internalData.trackingAllowed)
            internalData.deviceId?.let { put("deviceId", it) }
            internalData.limitAdTracking?.let { put("limitAdTracking", it) }
            internalData.omVersion?.let { put("omVersion", it) }
            internalData.omPartner?.let { put("omPartner", it) }
            internalData.omSdk?.let { put("omSdk", it) }
            internalData.ima?.let { put("ima", it) }
            put("nativeChromecastStarted", internalData.nativeChromecastStarted)
        }.toString()

        SdkLogger.logInfo("[$debugTag] Received js command: dmInternalData: $json")

        json
    }

    companion object {
        fun detachFrom(webView: BridgeWebView?) {
            webView?.removeJavascriptInterface("dmpNativeBridge")
        }
    }
}
