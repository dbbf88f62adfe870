/*
 * Begins cast preparation by taking session.mutex and checking that the cast SDK is available. It
 * then runs CastSessionStartedRoutine on the main thread.
 */
package com.dailymotion.player.android.sdk.chromecast

import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.SdkLogger
import com.dailymotion.player.android.sdk.webview.CastSessionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CastPrepareRoutine(
    private val target: CastMediaTarget,
    private val session: CastPlaybackController,
    private val webView: CastSessionState,
    private val tag: String,
){
    suspend fun run() {
        // Logged before locking, showing whether this call will have to wait.
        SdkLogger.logInfo("==> $tag Mutex is locked? ${session.mutex.isLocked}")
        // Suspends until an earlier preparation releases the mutex, so preparations proceed one at
        // a time; the same-media path in CastMediaSetupRoutine unlocks it directly.
        session.mutex.lock()


        // Check that the cast sdk is available
        if (!Dailymotion.isCastSdkAvailable()) {
            session.unlockAndDispatch(target, "Missing dailymotion cast sdk", tag)
            return
        }

        // Start the session
        withContext(Dispatchers.Main) {
            CastSessionStartedRoutine(
                target,
                session,
                webView,
                tag
            ).run()
        }
    }
}
