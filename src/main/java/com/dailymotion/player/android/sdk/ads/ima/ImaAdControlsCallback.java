/*
 * Turns clicks from the ad controls into actions. Play and pause go to the ad container. The
 * fullscreen toggles first save the ad's playback position on its player, then switch the layout.
 * The mute toggles go to the optional player action callback. Holds no state of its own beyond the
 * two references it is built with.
 */
package com.dailymotion.player.android.sdk.ads.ima;

import android.widget.VideoView;

import com.dailymotion.player.android.sdk.ads.AdLogger;

public final class ImaAdControlsCallback implements AdControlsView.Callback {
    public final AdContainerView adContainerView;

    public final ImaManager.PlayerActionCallback playerActionCallback;

    public ImaAdControlsCallback(AdContainerView adContainerView, ImaManager.PlayerActionCallback playerActionCallback) {
        this.adContainerView = adContainerView;
        this.playerActionCallback = playerActionCallback;
    }

    @Override // com.dailymotion.player.android.sdk.ads.ima.AdControlsView.Callback
    public final void onPlayButtonClick() {
        adContainerView.resume();
    }

    @Override // com.dailymotion.player.android.sdk.ads.ima.AdControlsView.Callback
    public final void onPauseButtonClick() {
        adContainerView.pause();
    }

    @Override // com.dailymotion.player.android.sdk.ads.ima.AdControlsView.Callback
    public final void onFullscreenExitButtonClick() {
        // Position is saved only if both the adapter and its VideoView exist; otherwise fullscreen
        // is still exited, with the saved position left as it was.
        VideoViewAdPlayer videoAdPlayerAdapter = adContainerView.getVideoAdPlayerAdapter();
        if (videoAdPlayerAdapter != null) {
            VideoView videoView = videoAdPlayerAdapter.videoView;
            if (videoView != null) {
                // Remember the ad position so playback can continue after the layout change
                videoAdPlayerAdapter.savedPosition = videoView.getCurrentPosition();
                AdLogger.INSTANCE.log("savedAdPosition=" + videoAdPlayerAdapter.savedPosition);
            }
        }
        adContainerView.exitFullscreen();
    }

    @Override // com.dailymotion.player.android.sdk.ads.ima.AdControlsView.Callback
    public final void onFullscreenEnterButtonClick() {
        VideoViewAdPlayer videoAdPlayerAdapter = adContainerView.getVideoAdPlayerAdapter();
        if (videoAdPlayerAdapter != null) {
            VideoView videoView = videoAdPlayerAdapter.videoView;
            if (videoView != null) {
                // Remember the ad position so playback can continue after the layout change
                videoAdPlayerAdapter.savedPosition = videoView.getCurrentPosition();
                AdLogger.INSTANCE.log("savedAdPosition=" + videoAdPlayerAdapter.savedPosition);
            }
        }
        // Same save-then-switch order as exiting, so the position is recorded before the layout
        // changes.
        adContainerView.enterFullscreen();
    }

    @Override // com.dailymotion.player.android.sdk.ads.ima.AdControlsView.Callback
    public final void onMutedButtonClick() {
        // A click on the muted-state button requests unMute; without a player action callback the
        // click is ignored.
        if (playerActionCallback != null) {
            playerActionCallback.unMute();
        }
    }

    @Override // com.dailymotion.player.android.sdk.ads.ima.AdControlsView.Callback
    public final void onUnMuteButtonClick() {
        // Mirror case: a click on the unmute-state button requests mute, again only when a
        // callback is present.
        if (playerActionCallback != null) {
            playerActionCallback.mute();
        }
    }
}
