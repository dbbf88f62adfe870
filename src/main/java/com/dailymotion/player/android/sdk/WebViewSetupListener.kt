package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.BridgeWebView
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import com.dailymotion.player.android.sdk.webview.fullscreen.FullscreenSettings

/**
 * Listener for JS Player initialization inside WebView
 */
internal class WebViewSetupListener(
    private val view: PlayerView,
    private val tag: String,
    private val parameters: PlayerParameters,
    private val webView: BridgeWebView,
    private val listener: Dailymotion.PlayerSetupListener
) : Dailymotion.PlayerSetupListener {
    /**
     * Failure does not set isPlayerWebViewReady or register the web view.
     */
    override fun onPlayerSetupFailed(error: PlayerError) {
        SdkLogger.logError("Error during JS Player initialization: ${error.message}")

        listener.onPlayerSetupFailed(error)
    }

    override fun onPlayerSetupSuccess(player: PlayerView) {
        view.isPlayerWebViewReady.set(true)
        SdkLogger.logInfo("[$tag] Successfully initialized JS Player")

        // Set on FullscreenSettings itself rather than per view, so the last player to finish
        // setup decides it.
        FullscreenSettings.defaultOrientation = parameters.defaultFullscreenOrientation

        // Register the web view with the player view
        view.registerPlayerWebView(webView)

        // Checked after registration, so cast mode is entered on a view that already holds this
        // web view.
        if (view.castWrapper.isCastConnected()) {
            // The user may already be connected when the view is just initialized.
            // If a new view is ready, we force casting.
            view.enterCastMode()
        }

        // Called last, so the caller receives a view that is ready, registered and in cast mode if
        // needed.
        listener.onPlayerSetupSuccess(view)
    }
}
