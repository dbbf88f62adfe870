package com.dailymotion.player.android.sdk

/**
 * Shows the cast controls in front of the player web view and marks the view as casting.
 */
internal class EnterCastModeAction(val view: PlayerView) : () -> Unit {
    /**
     * Order matters: the cast controls go to the end of the child list, drawn last, and the web
     * view goes to index 0, drawn first.
     */
    override fun invoke() {
        val container = view.containerView

        SdkLogger.logInfo("==> bringCastControlsViewToFront")
        container.castControlsView?.let { container.bringChildToFront(it) }

        SdkLogger.logInfo("==> sendPlayerWebViewToBack")
        container.playerWebView?.let {
            // Re-add the web view at index 0 so it sits behind the other children
            container.removeView(it)
            // Index 0 puts the web view behind every other child, not only behind the cast
            // controls.
            container.addView(it, 0)
        }

        view.isInCastMode.set(true)
    }
}
