// Stand-in for the YouTube Android Player API's YouTubePlayer: keeps the cued video and fullscreen flag, plays nothing.
package com.google.android.youtube.player;

public class YouTubePlayer {

    private String cuedVideoId;
    private boolean fullscreen;
    private OnFullscreenListener fullscreenListener;
    private PlayerStateChangeListener playerStateChangeListener;

    /**
     * Calls onLoading and onLoaded before returning, where the real player reports them once the
     * video has loaded.
     */
    public void cueVideo(String videoId) {
        cuedVideoId = videoId;
        if (playerStateChangeListener != null) {
            playerStateChangeListener.onLoading();
            playerStateChangeListener.onLoaded(videoId);
        }
    }

    public String getCuedVideoId() {
        return cuedVideoId;
    }

    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen != fullscreen && fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
        this.fullscreen = fullscreen;
    }

    public void pause() {
    }

    public void release() {
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        playerStateChangeListener = listener;
    }

    /**
     * The listener is dropped, so onPlaying and the other playback events never fire here, unlike
     * in the real player.
     */
    public void setPlaybackEventListener(PlaybackEventListener listener) {
    }

    public enum ErrorReason {UNKNOWN}

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    public interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    public interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }
}
