/*
 * Plays one Dailymotion video full screen and lets it shrink into a picture-in-picture window.
 * onCreate() builds an EmbedVideoPresenter, hands it the launching intent and takes the video id
 * from it. The player loads that video only after it reports ready, and its PiP requests go
 * through enterPictureInPicture(). PiP mode changes are passed to both the presenter and the
 * player. Closing the PiP window finishes the activity, and onDestroy() turns PiP off and releases
 * the player.
 */
package cnews.com.cnews.ui.activity;

import android.annotation.SuppressLint;
import android.app.PictureInPictureParams;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import cnews.com.cnews.ui.view.dailymotion.DailymotionPlayerListener;
import cnews.com.cnews.ui.view.dailymotion.DailymotionSDKPlayer;

import fr.canalplus.itele.R;

import app.contract.IntentAwarePresenter;
import app.contract.EmbedVideoView;

import app.presenter.EmbedVideoPresenter;

public class DailymotionPictureInPictureActivity extends BaseActivity implements EmbedVideoView {

    @BindView(R.id.video_player)
    protected DailymotionSDKPlayer mPlayer;

    /**
     * Set in onCreate(); onResume() and the PiP callback rely on it, so they must not run before
     * onCreate().
     */
    private IntentAwarePresenter delegate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailymotion_picture_in_picture);
        this.delegate = new EmbedVideoPresenter(this);
        delegate.onCreate(savedInstanceState);
        delegate.handleIntent(getIntent());
        // The value from getEmbedVideoId() is what the player loads as the video.
        setupPlayer(delegate.getEmbedVideoId());
    }

    @Override
    protected void onDestroy() {
        // PiP is turned off on the player before it is destroyed in releasePlayer().
        mPlayer.setPipModeEnabled(false);
        releasePlayer();
        super.onDestroy();
    }

    public void setupPlayer(String videoId) {
        // All player setup waits for onPlayerReady(), so the video id passed in is only used once
        // the player can accept it.
        mPlayer.setPlayerListener(new DailymotionPlayerListener() {
            @Override
            public void onPlayerReady() {
                // The fullscreen button is hidden because this screen already shows only the
                // player.
                mPlayer.setFullscreenButton(false);
                mPlayer.setVisibility(View.VISIBLE);
                // PiP requests from the player go through enterPictureInPicture(), which does nothing
                // where PiP is unsupported.
                mPlayer.setPipModeListener(this::requestPictureInPicture);
                mPlayer.setPipModeEnabled(true);
                mPlayer.loadVideo(videoId);
            }

            // Play, pause and fullscreen events are ignored here.
            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onFullscreenChange() {
            }

            private void requestPictureInPicture() {
                enterPictureInPicture();
            }
        });
    }

    /**
     * The null check and the reset make a second call do nothing.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.setPlayerListener(null);
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        // The presenter receives the inverse flag: true once the activity has left PiP.
        delegate.setOutOfPictureInPicture(!isInPictureInPictureMode);
        mPlayer.setPipModeEnabled(isInPictureInPictureMode);
        // Closing the PiP window leaves the activity in CREATED state
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            mPlayer.setPipModeEnabled(false);
            finish();
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    @SuppressLint("NewApi")
    public void enterPictureInPicture() {
        // PiP needs API 26 and the device feature; on any other device the call is a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }
}
