package com.dailymotion.player.android.sdk

/**
 * Brings the player web view back to the front and marks the view as not casting.
 */
internal class ExitCastModeAction(val view: PlayerView) : () -> Unit {
    override fun invoke() {
        val container = view.containerView

        SdkLogger.logInfo("==> bringPlayerWebViewToFront")

        // Only moves the web view to the front; the cast controls view is left in the container.
        container.playerWebView?.let { container.bringChildToFront(it) }

        view.isInCastMode.set(false)
    }
}
