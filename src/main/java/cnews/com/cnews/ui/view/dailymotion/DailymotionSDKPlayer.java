/*
 * Wraps a Dailymotion player in a FrameLayout whose PlayerView is created asynchronously, so the
 * view may not exist yet when callers issue commands. Both constructors start setup; on success
 * the view is added and the host's DailymotionPlayerListener gets onPlayerReady. play, pause,
 * mute, unmute and setFullscreenButton act at once when the view exists, and otherwise only record
 * the wanted state and mark it pending; a later onVideoPlaying event re-applies that state. Video
 * start and end events keep a flag the host can query, and an optional picture-in-picture button
 * is laid over the player.
 */
package cnews.com.cnews.ui.view.dailymotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dailymotion.player.android.sdk.Dailymotion;
import com.dailymotion.player.android.sdk.PlayerParameters;
import com.dailymotion.player.android.sdk.PlayerView;
import com.dailymotion.player.android.sdk.webview.error.PlayerError;

import fr.canalplus.itele.R;

import listener.PipModeListener;

public class DailymotionSDKPlayer extends FrameLayout {

    /**
     * Null until onPlayerSetupSuccess assigns it, which is why commands go through runWhenReady.
     */
    private PlayerView playerView;
    private DailymotionPlayerListener playerListener;

    private boolean videoEnded = false;

    private boolean wantsFullscreenButton = false;

    // Set when a command arrived before the player view existed; the state is re-applied once playback runs.
    private boolean replayPending = false;

    /**
     * Last requested play/pause, mute and fullscreen states, recorded even before the view exists
     * so that applyPlaybackIfNeeded can replay them.
     */
    private boolean shouldPlay = false;
    private boolean muted = false;
    private boolean fullscreenDirty = false;
    /** Set by destroy, so a setup that finishes later destroys its player instead of showing it. */
    private boolean destroyed = false;

    private PipModeListener pipModeListener;
    /** Set while the host screen enters picture-in-picture itself. */
    private boolean pipModeEnabled = false;

    public DailymotionSDKPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    private void applyPlayerUiState() {
        playerView.notifyFullscreenChanged();
    }

    /**
     * Only a flag is kept, not the action itself: callers store their wanted state in fields after
     * this call, and those fields are what gets replayed.
     */
    private void runWhenReady(Runnable action) {
        if (playerView != null) {
            action.run();
        } else {
            replayPending = true;
        }
    }

    /**
     * Runs from onVideoPlaying, when the view exists, so play and pause here act at once.
     * replayPending is cleared only after the replay, which keeps onVideoPlay from being forwarded
     * to the host while a pending pause is applied.
     */
    private void applyPlaybackIfNeeded() {
        if (replayPending) {
            if (shouldPlay) {
                play();
            } else {
                pause();
            }
            playerView.setMute(muted);
            // The player is only notified here when setFullscreenButton has changed the wanted
            // state at least once.
            if (fullscreenDirty) {
                playerView.notifyFullscreenChanged();
            }
            replayPending = false;
        }
    }

    private void initPlayer() {

        Context context = getContext();
        String playerId = "xxxb4";
        Dailymotion.INSTANCE.createPlayer(
                context,
                playerId,
                null,
                null,
                new PlayerParameters(),
                new DailymotionPlayerAdapter() {
                    @Override
                    public void onFullscreenExit(@NonNull PlayerView playerView) {
                        super.onFullscreenExit(playerView);
                        if (playerListener != null) {
                            playerListener.onFullscreenChange();
                        }
                    }

                    @Override
                    public void onFullscreenRequested(@NonNull DialogFragment dialog) {
                        super.onFullscreenRequested(dialog);
                        if (playerListener != null) {
                            playerListener.onFullscreenChange();
                        }
                    }
                },
                new VideoListenerAdapter() {
                    @Override
                    public void onVideoEnd(@NonNull PlayerView playerView) {
                        super.onVideoEnd(playerView);
                        videoEnded = true;
                    }

                    @Override
                    public void onVideoPause(@NonNull PlayerView playerView) {
                        super.onVideoPause(playerView);
                        if (playerListener != null) {
                            playerListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoPlay(@NonNull PlayerView playerView) {
                        super.onVideoPlay(playerView);
                        // While a replay is pending and the wanted state is paused, a play event
                        // is not reported. Example: pause() before setup sets replayPending true
                        // and shouldPlay false, so a play event is hidden from the host until
                        // onVideoPlaying pauses the player and clears the flag.
                        if (playerListener != null && (!replayPending || shouldPlay)) {
                            playerListener.onVideoPlay();
                        }
                    }

                    @Override
                    public void onVideoPlaying(@NonNull PlayerView playerView) {
                        super.onVideoPlaying(playerView);
                        // Each playing event tries the replay, which does nothing unless a command
                        // was deferred.
                        applyPlaybackIfNeeded();
                    }

                    @Override
                    public void onVideoStart(@NonNull PlayerView playerView) {
                        super.onVideoStart(playerView);
                        videoEnded = false;
                    }
                },
                null,
                new Dailymotion.PlayerSetupListener() {
                    @Override
                    public void onPlayerSetupSuccess(@NonNull PlayerView player) {
                        // destroy() may run before setup completes; the late player is then
                        // destroyed and never added or announced.
                        if (destroyed) {
                            player.destroy();
                            return;
                        }
                        playerView = player;
                        addView(playerView);
                        if (playerListener != null) {
                            playerListener.onPlayerReady();
                        }
                    }

                    @Override
                    public void onPlayerSetupFailed(@NonNull PlayerError error) {
                    }
                }
        );

    }

    public void mute() {
        runWhenReady(() -> playerView.setMute(true));
        // Recorded even when the call ran at once, so a later replay restores this mute state.
        muted = true;
    }

    public void pause() {
        runWhenReady(() -> playerView.pause());
        shouldPlay = false;
    }

    public void play() {
        runWhenReady(() -> playerView.play());
        shouldPlay = true;
    }

    public void unmute() {
        runWhenReady(() -> playerView.setMute(false));

        muted = false;
    }

    /**
     * Not deferred like the playback commands, so callers must wait for onPlayerReady before
     * loading a video.
     */
    public void loadVideo(String videoId) {
        playerView.loadContent(videoId, null, null);
    }

    public void setPipModeEnabled(boolean enabled) {
        pipModeEnabled = enabled;
    }

    /**
     * The first listener adds the picture-in-picture button over the player; a tap on it tells the
     * listener set last.
     */
    public void setPipModeListener(PipModeListener listener) {
        // Only the first non-null listener creates the button, so replacing listeners never stacks
        // a second one.
        if (pipModeListener == null && listener != null) {
            ImageView pipButton = new ImageView(getContext());
            pipButton.setId(R.id.iv_pip);
            pipButton.setImageResource(R.drawable.ic_video_pip);
            pipButton.setOnClickListener(v -> pipModeListener.onPipClicked());
            addView(pipButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        pipModeListener = listener;
    }

    public boolean isVideoEnded() {
        return videoEnded;
    }

    public boolean isPipAvailable() {
        return pipModeEnabled;
    }

    public void destroy() {
        // Set before the null check so that a setup still in progress sees it in
        // onPlayerSetupSuccess.
        destroyed = true;
        if (playerView != null) {
            playerView.destroy();
        }
    }

    public void setFullscreenButton(boolean enabled) {
        // Repeated calls with the same value do nothing; since the field starts false,
        // setFullscreenButton(false) before any true call is ignored entirely.
        if (enabled == wantsFullscreenButton) return;
        wantsFullscreenButton = enabled;
        runWhenReady(this::applyPlayerUiState);
        fullscreenDirty = true;
    }

    public void setPlayerListener(DailymotionPlayerListener listener) {
        this.playerListener = listener;
        // A listener set after setup would miss the ready event, so it is told at once; before
        // setup, onPlayerSetupSuccess tells it.
        if (playerView != null && listener != null)
            listener.onPlayerReady();
    }

    public DailymotionSDKPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

}
