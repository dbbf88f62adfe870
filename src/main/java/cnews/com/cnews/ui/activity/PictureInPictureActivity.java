/*
 * Plays the live stream in a picture-in-picture window. onCreate builds a LivePipPresenter and a
 * CustomVideoView attached to the bound player container. Each onResume registers a receiver for
 * "ACTION_FINISH_LIVE_PIP" and plays the presenter's stream URL, and each onStop unregisters it
 * and releases the video. The video view requests picture-in-picture through
 * enterPictureInPicture, and its resize button finishes the activity. If the mode changes after
 * the activity has stopped, it broadcasts "ACTION_PIP_CLOSED", sets RESULT_OK and finishes.
 */
package cnews.com.cnews.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import cnews.com.cnews.live.CustomVideoView;

import fr.canalplus.itele.R;

import app.contract.LiveStreamPresenter;
import app.contract.LivePipView;

import listener.ResizeListener;

import ui.LivePipPresenter;

public class PictureInPictureActivity extends BaseActivity implements  LivePipView, ResizeListener {

    @BindView(R.id.playerView)
    protected RelativeLayout mPlayerView;

    private CustomVideoView videoView;

    /**
     * Any "ACTION_FINISH_LIVE_PIP" broadcast received while registered closes this activity.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private LiveStreamPresenter pipPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_in_picture);

        // The presenter receives savedInstanceState, which is null on a first launch, rather than
        // the intent extras.
        pipPresenter = new LivePipPresenter(this);
        pipPresenter.onCreate(savedInstanceState);

        setupVideoView();

    }

    private void setupVideoView() {

        videoView = new CustomVideoView(this);
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The video view's picture-in-picture request is routed to enterPictureInPicture, which
        // enters the mode.
        videoView.setPipModeListener(this::enterPictureInPicture);
        videoView.setResizeListener(this);
        videoView.attachTo(mPlayerView);
        videoView.hideControls();
        // pip mode starts true; onPictureInPictureModeChanged updates it and onDestroy resets it
        // to false.
        videoView.setPipMode(true);

    }

    @SuppressLint("NewApi")
    @Override
    public void enterPictureInPicture() {

        // show minimize mode if device android 8.0 or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {

            PictureInPictureParams.Builder pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();

            enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
        }
    }

    @Override
    public void onResizeClicked() {

        // Resize leaves the small window by finishing the activity.
        if(videoView != null) {
            finish();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {

        // The presenter is given the inverse flag: true when the window has left
        // picture-in-picture.
        pipPresenter.setOutOfPictureInPicture(!isInPictureInPictureMode);
        videoView.setPipMode(isInPictureInPictureMode);

        // A CREATED state here means the activity has already stopped, so the window is being
        // closed rather than expanded. The player leaves pip mode, receivers of
        // "ACTION_PIP_CLOSED" are told, and the activity finishes with RESULT_OK.
        if(getLifecycle().getCurrentState() == Lifecycle.State.CREATED){
            videoView.setPipMode(false);
            sendBroadcast(new Intent("ACTION_PIP_CLOSED"));
            setResult(Activity.RESULT_OK);
            finish();
        } else if(getLifecycle().getCurrentState() == Lifecycle.State.STARTED){
            // Still visible (STARTED), so touches on the video are enabled.
            videoView.enablePipTouch();
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    protected void onDestroy() {
        videoView.setPipMode(false);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

        pipPresenter.onResume();

        IntentFilter filter = new IntentFilter("ACTION_FINISH_LIVE_PIP");
        // Registered on every resume and undone in onStop.
        ContextCompat.registerReceiver(this,
                finishReceiver,
                filter,
                ContextCompat.RECEIVER_EXPORTED);
        playStreamUrl();

    }

    @Override
    protected void onStop() {

        super.onStop();

        // The video is released on stop; the next onResume calls playStreamUrl again on the same
        // view.
        unregisterReceiver(finishReceiver);
        if (videoView != null)
            videoView.release();
    }

    private void playStreamUrl() {

        // Reads the stream URL from the presenter each time playback starts.
        videoView.setStreamUrlAndPlay(pipPresenter.getStreamUrl());
    }


}
