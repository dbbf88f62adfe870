/*
 * Coordinates playback while a Cast session is in use. It checks whether casting is possible and
 * sends one play command, with a pause-on-start flag, to a session state that is not playing. It
 * also releases a shared mutex before reporting a failed media preparation on the main thread.
 */
package com.dailymotion.player.android.sdk.chromecast;

import com.dailymotion.player.android.sdk.Dailymotion;
import com.dailymotion.player.android.sdk.LogUtil;
import com.dailymotion.player.android.sdk.SdkLogger;
import com.dailymotion.player.android.sdk.cast.CastManager;
import com.dailymotion.player.android.sdk.cast.CastMedia;
import com.dailymotion.player.android.sdk.cast.controls.CastControlsViewController;
import com.dailymotion.player.android.sdk.webview.CastSessionState;
import com.dailymotion.player.android.sdk.webview.bridge.PlayCommand;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import kotlin.coroutines.EmptyCoroutineContext;

public final class CastPlaybackController {
    public final CastManager castManager;

    public final CastPlayerListener playerListener;

    public CastMedia castMedia;

    public CastControlsViewController controlsViewController;

    /**
     * Created unlocked; unlockAndDispatch assumes some caller has already locked it.
     */
    public final Mutex mutex;

    public CastPlaybackController(CastManager castManager, CastPlayerListener playerListener) {
        this.castManager = castManager;
        this.playerListener = playerListener;
        mutex = MutexKt.Mutex(false);
    }

    public final boolean isCastAvailable() {
        // Short-circuit order matters: castManager is null-checked before isCastSessionRunning is
        // called on it.
        return Dailymotion.INSTANCE.isCastSdkAvailable() && castManager != null && castManager.isCastSessionRunning();
    }

    public final void playThenPauseOnStart(CastSessionState castSessionState) {
        // Does nothing if the session is already playing; otherwise the flag is set before the
        // PlayCommand is sent.
        if (!castSessionState.isPlaying()) {
            LogUtil.log(new StringBuilder("==> ["), castSessionState.playerId, "] playThenPauseOnStart: play");
            castSessionState.playThenPauseOnStart = true;
            castSessionState.commandSender.sendCommand(new PlayCommand());
        }
    }

    public final void unlockAndDispatch(CastMediaTarget target, String reason, String tag) {
        // Precondition: the mutex must be locked, since kotlinx Mutex.unlock throws
        // IllegalStateException otherwise; passing null skips the owner check.
        mutex.unlock(null);
        SdkLogger.logInfo("==> " + tag + " Unlock mutex");
        // Launched in a fresh main-dispatcher scope after the unlock, so this method returns
        // without waiting for the failure routine.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new CastPrepareFailedRoutine(target, reason).run(continuation));
    }
}
