/*
 * Shows one broadcast's detail page: an inline video player, title, presenter, time, description
 * and a list of related broadcasts, plus a card that controls the live radio. A presenter built in
 * onCreate pushes content back through the show* callbacks; showVideo stores the video id, which
 * the player listener loads once the player is ready. Device tilt, read through an
 * OrientationEventListener, moves the player between the inline container and the fullscreen
 * container, with landscape entry debounced by 700 ms on the shared main-thread handler. The mode
 * field holds the last handled tilt range, and presenter.isFullscreen() holds where the player
 * sits; both guard every transition.
 */
package cnews.com.cnews.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.contract.EmissionDetailPresenter;
import app.contract.EmissionDetailView;
import app.presenter.EmissionPresenter;

import adapter.LastEmissionAdapter;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.live.Live;
import cnews.com.cnews.ui.view.CustomTextView;
import cnews.com.cnews.ui.view.CustomToolBar;
import cnews.com.cnews.ui.view.dailymotion.DailymotionPlayer;
import cnews.com.cnews.ui.view.dailymotion.DailymotionPlayerListener;
import cnews.com.cnews.ui.view.dailymotion.DailymotionSDKPlayer;

import fr.canalplus.itele.R;

import util.AppState;
import util.AppUtils;

import listener.EmissionListener;
import listener.ToolbarActions;
import listener.ToolbarListener;

import java.util.ArrayList;
import java.util.List;

public class EmissionCardActivity extends BaseActivity implements EmissionDetailView, EmissionListener {
    private static final String EMBED_VIDEO = "EMBED_VIDEO";
    @BindView(R.id.toolbar)
    protected CustomToolBar mToolbar;
    @BindView(R.id.full_screen_video)
    protected RelativeLayout mFullscreenContainer;
    @BindView(R.id.layout_details_article)
    protected ConstraintLayout mInlinePlayerContainer;
    @BindView(R.id.video_player)
    protected DailymotionSDKPlayer mPlayer;
    @BindView(R.id.rv_last_emission)
    protected RecyclerView mRVLastEmission;
    @BindView(R.id.tv_title)
    protected CustomTextView mTVTitle;
    @BindView(R.id.tv_who)
    protected CustomTextView mTVPresenterEmission;
    @BindView(R.id.tv_when)
    protected CustomTextView mTVTimeEmission;
    @BindView(R.id.tv_description)
    protected CustomTextView mTVDescription;
    @BindView(R.id.wv_radio_playing)
    protected ImageView mRadioPlayingAnimation;
    @BindView(R.id.radio_playing_card_layout)
    protected ConstraintLayout mRadioPlaying;
    @BindView(R.id.iv_pause_radio)
    protected ImageView mPauseRadio;
    @BindView(R.id.tv_live)
    protected CustomTextView mRadioStateText;
    @BindView(R.id.iv_radio_paused)
    protected ImageView mRadioPausedIcon;

    private EmissionDetailPresenter presenter;
    private AudioManager audioManager;
    private OrientationEventListener orientationListener;
    /**
     * Last handled tilt case, starting at 1. createOrientationListener sets 2 for readings 60–119,
     * 3 for 165–194, 0 for 240–299, 1 after leaving fullscreen near upright, and -1 for an unknown
     * reading.
     */
    private int mode = 1;
    /**
     * Display rotation captured once in onCreate; correctRotation adds it to every sensor reading.
     */
    private int displayRotation;

    private String videoId;

    /**
     * Main-thread handler that carries the delayed fullscreen entry; created inside
     * createOrientationListener and set to null in onDestroy.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emission_card);
        new DailymotionPlayer().initialize(this, null, 0L);
        mRadioPlayingAnimation.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        Glide.with(this).load("file:///android_asset/radio_animation.gif").into(mRadioPlayingAnimation);
        presenter = new EmissionPresenter(this);
        presenter.onCreate(getIntent().getExtras());
        // Creating the listener also creates handler, so handler exists before onStart enables the
        // listener.
        orientationListener = createOrientationListener();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        displayRotation = display.getRotation();
    }

    @Override
    protected void onViewBindCompleted() {
        super.onViewBindCompleted();
        loadRadioAnimation();
        setupToolbar();
        setupEmissionList();
        mRVLastEmission.addOnScrollListener(createScrollListener());
        // audioManager is first set here, so enterFullscreen and showInlinePlayer may only run
        // after view binding has completed.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

    }

    /**
     * Runs only when the player reports PiP as unavailable. The separate activity gets the video
     * id under EMBED_VIDEO, and the inline player is paused 500 ms later.
     */
    public void enterPictureInPicture() {
        if (!mPlayer.isPipAvailable()) {
            Intent intent = new Intent(this, DailymotionPictureInPictureActivity.class);
            intent.putExtra(EMBED_VIDEO, videoId);
            startActivity(intent);
            // This one-off handler is not the handler field, so cancelHandlerCallbacks does not
            // cancel this pause.
            new Handler(Looper.getMainLooper()).postDelayed(this::pausePlayer, 500);
        }
    }

    @Override
    public void showRelated(List<Emission> emissions) {
        if (emissions == null || emissions.isEmpty()) {
            mRVLastEmission.setVisibility(View.GONE);
        } else {
            // Replaces the empty placeholder adapter from setupEmissionList; the RecyclerView's
            // tag still refers to that first adapter.
            mRVLastEmission.setAdapter(new LastEmissionAdapter(emissions, this));
        }
    }

    @Override
    public void showBroadcastTime(String time) {
        // time must not be null. Empty uses INVISIBLE, which keeps the row's space, unlike
        // showReporter's GONE.
        if (time.isEmpty()) {
            mTVTimeEmission.setVisibility(View.INVISIBLE);
        } else {
            mTVTimeEmission.setText(time);
        }
    }

    /**
     * Branches on presenter.isFullscreen(), which enterFullscreen sets true and showInlinePlayer
     * false. When false, fullscreen is entered at once, with no 700 ms delay.
     */
    public void toggleFullscreen() {
        if (presenter.isFullscreen()) {
            exitFullscreen();
        } else {
            changeOrientation(3, false);
            setMode(3);
        }
    }

    @Override
    public void onBackPressed() {
        // The default superclass back handling is not invoked on either branch.
        if (presenter.isFullscreen()) {
            exitFullscreen();
            // Mode 1 is set so the orientation listener's upright-exit branch, which skips modes 1
            // and 3, does not fire again on the next reading.
            setMode(1);
        } else {
            startMainActivity();
        }
    }

    private void releasePlayer() {
        // The listener is cleared before destroy so no player callback reaches this activity while
        // it is torn down; nulling mPlayer makes a second call do nothing.
        if (mPlayer != null) {
            mPlayer.setPlayerListener(null);
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    @NonNull
    private OrientationEventListener createOrientationListener() {
        handler = new Handler(Looper.getMainLooper());
        return new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Reading shifted by the display rotation, e.g. rotation 90 and a reading of 300
                // gives 390, reduced to 30.
                orientation = correctRotation(orientation);
                // OrientationEventListener reports -1 when the tilt cannot be determined, for
                // example when the device lies flat; recording -1 as the mode means the next
                // upright reading will leave fullscreen, since -1 is neither 1 nor 3.
                if (orientation < 0) {
                    cancelHandlerCallbacks();
                    setMode(ORIENTATION_UNKNOWN);
                    return;
                }
                // Device held close to upright portrait: leave fullscreen
                if (!((orientation < 345) && (orientation >= 15 || orientation < 0)) && (getMode() != 1) && (getMode() != 3)) {
                    cancelHandlerCallbacks();
                    exitFullscreen();
                    setMode(1);
                    return;
                }
                // Readings 60–119 and 240–299 enter fullscreen after the 700 ms delay, so a brief
                // tilt that passes through a range and moves on is cancelled by the next
                // transition.
                if (orientation >= 60 && orientation < 120 && getMode() != 2) {
                    changeOrientation(2, true);
                } else if (orientation >= 165 && orientation < 195 && getMode() != 3) {
                    cancelHandlerCallbacks();
                    exitFullscreen();
                    setMode(3);
                } else if (orientation >= 240 && orientation < 300 && getMode() != 0) {
                    changeOrientation(0, true);
                }
            }
        };
    }

    private void updateRadioUi() {
        // Radio events are only received between onStart and onStop, so this refresh in onResume
        // picks up changes made while the activity was stopped.
        if (CNewsApplication.getInstance().getRadioManager().isActive()) {
            mRadioPlaying.setVisibility(View.VISIBLE);
            if (CNewsApplication.getInstance().getRadioManager().isPlaying())
                showRadioPlaying();
            else
                showRadioPaused();
        } else {
            mRadioPlaying.setVisibility(View.GONE);
        }
    }

    private void showInlinePlayer() {
        clearFullscreenFlag();
        // A view can have only one parent, so the player is removed from the fullscreen container
        // before being added inline.
        detachFromParent(mPlayer);
        mPlayer.mute();
        mToolbar.setVisibility(View.VISIBLE);
        mFullscreenContainer.setVisibility(View.GONE);
        mInlinePlayerContainer.setVisibility(View.VISIBLE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        mPlayer.unmute();
        mPlayer.setLayoutParams(createInlineParams());
        mInlinePlayerContainer.addView(mPlayer);
        mPlayer.setFullscreenButton(false);
        // Cleared last so isFullscreen() stays true until the move is complete.
        presenter.setFullscreen(false);
    }

    private void loadRadioAnimation() {
        mRadioPlayingAnimation.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        Glide.with(this).load("file:///android_asset/radio_animation.gif").into(mRadioPlayingAnimation);
    }

    private void setupEmissionList() {
        mRVLastEmission.setLayoutManager(new LinearLayoutManager(this));
        mRVLastEmission.setItemAnimator(new DefaultItemAnimator());
        mRVLastEmission.setNestedScrollingEnabled(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRVLastEmission.addItemDecoration(dividerItemDecoration);
        // An empty adapter is installed until showRelated supplies data; the adapter is also kept
        // as the view's tag.
        LastEmissionAdapter adapter = new LastEmissionAdapter(new ArrayList<>(), this);
        mRVLastEmission.setAdapter(adapter);
        mRVLastEmission.setTag(adapter);
    }

    /**
     * Entry is skipped while isFullscreen() is true, but the mode is still recorded. Without a
     * handler, or with delay false, entry happens at once.
     */
    private void changeOrientation(final int orientation, boolean delay) {
        if (!presenter.isFullscreen()) {
            if (handler != null && delay) {
                // Removing every pending message ensures that only the most recent tilt's entry
                // runs after 700 ms.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> enterFullscreenDelayed(orientation), 700);
            } else {
                enterFullscreen(orientation);
            }
        }
        // The mode is recorded even when no transition happens, e.g. a reading of 90 while already
        // fullscreen only sets mode 2.
        setMode(orientation);
    }

    private void exitFullscreen() {
        // The player moves back inline only when isFullscreen() is true. Portrait is always
        // requested.
        if (presenter.isFullscreen())
            showInlinePlayer();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

    }

    private void showRadioPaused() {
        mRadioPlayingAnimation.setVisibility(View.INVISIBLE);
        mRadioPausedIcon.setVisibility(View.VISIBLE);
        mPauseRadio.setImageResource(R.drawable.ic_video_article);
        mRadioStateText.setText(getString(R.string.live_radio_pause).toUpperCase());
    }

    private void showRadioPlaying() {
        // Radio playback pauses the video; onVideoPlay pauses the radio, so the two do not play
        // together.
        mPlayer.pause();
        mRadioPlayingAnimation.setVisibility(View.VISIBLE);
        mRadioPausedIcon.setVisibility(View.GONE);
        mPauseRadio.setImageResource(R.drawable.ic_pause_play);
        mRadioStateText.setText(getString(R.string.live_radio_play).toUpperCase());
    }

    private RelativeLayout.LayoutParams createFullscreenParams(int orientation) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // CENTER_IN_PARENT is always applied. Case 0 adds left alignment, case 2 adds right
        // alignment, and cases 1, 3 or any other value keep only the centering.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        switch (orientation) {
            case 0:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 1:
            case 3:
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        return params;
    }


    private ConstraintLayout.LayoutParams createInlineParams() {
        float height = getResources().getDimension(R.dimen.player_web_view);
        // Height comes from a dimension resource in pixels, truncated to an int; the width fills
        // the parent.
        return new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) height);
    }

    private void cancelHandlerCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void detachFromParent(View view) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }

    private void enterFullscreen(int orientation) {
        // Hides the status bar through the window's fullscreen flag; clearFullscreenFlag in
        // showInlinePlayer restores it.
        setFullscreenFlag();
        // Same detach-then-add order as showInlinePlayer, since the player may only have one
        // parent.
        detachFromParent(mPlayer);
        mPlayer.mute();
        mInlinePlayerContainer.setVisibility(View.GONE);
        mToolbar.setVisibility(View.GONE);
        mFullscreenContainer.setVisibility(View.VISIBLE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        mPlayer.unmute();
        // Case 2 (readings 60–119) requests reverse landscape; every other case requests landscape
        // before the sensor-landscape request that follows.
        if (orientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mPlayer.setLayoutParams(createFullscreenParams(orientation));
        mFullscreenContainer.addView(mPlayer);
        mPlayer.setFullscreenButton(true);
        // Paired with setFullscreen(false) in showInlinePlayer.
        presenter.setFullscreen(true);

    }

    private void shareArticle() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, presenter.getShareText());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_article)));
    }

    private int correctRotation(int orientation) {
        // An unknown reading (negative) is not a direction, so no offset is added to it.
        if (orientation < 0) {
            return orientation;
        }
        // Sensor readings are relative to the device's natural orientation; adding the display
        // rotation makes the ranges in the listener independent of how the activity started.
        switch (displayRotation) {
            case Surface.ROTATION_0:
                break;

            case Surface.ROTATION_90:
                orientation += 90;
                break;

            case Surface.ROTATION_180:
                orientation += 180;
                break;

            case Surface.ROTATION_270:
                orientation += 270;
                break;
        }

        // Only values above 360 wrap: 300 with rotation 90 becomes 30, while 270 with rotation 90
        // stays 360, which the listener then treats as upright.
        if (orientation > 360) {
            orientation -= 360;
        }

        return orientation;
    }

    @NonNull
    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The card is toggled only while the radio is active. Scrolling down (positive dy)
                // hides it, and scrolling up or no vertical movement shows it.
                if (CNewsApplication.getInstance().getRadioManager().isActive())
                    if (dy <= 0) {// Scrolling the RecyclerView to top
                        mRadioPlaying.setVisibility(View.VISIBLE);
                    } else {
                        mRadioPlaying.setVisibility(View.GONE);
                    }
            }
        };
    }

    @SuppressWarnings("WeakerAccess")
    private DailymotionPlayerListener createPlayerListener() {
        return new DailymotionPlayerListener() {
            @Override
            public void onPlayerReady() {
                // The fullscreen button starts hidden; enterFullscreen turns it on and
                // showInlinePlayer turns it off again.
                mPlayer.setFullscreenButton(false);
                mPlayer.setVisibility(View.VISIBLE);
                mPlayer.setPipModeListener(this::onPipRequested);
                // Loads the video id stored by showVideo, which must have run before the player
                // becomes ready.
                mPlayer.loadVideo(videoId);
            }

            @Override
            public void onVideoPlay() {
                // Play clears the presenter's paused flag and pause sets it. Nothing reads
                // it back.
                presenter.setVideoPaused(false);
                // Starting the video pauses the live radio.
                CNewsApplication.getInstance().getRadioManager().pause();
            }

            private void onPipRequested() {
                enterPictureInPicture();
            }

            @Override
            public void onFullscreenChange() {
                // The player's own fullscreen control goes through the same toggle as tilting,
                // without the 700 ms delay.
                toggleFullscreen();
            }

            @Override
            public void onVideoPause() {
                presenter.setVideoPaused(true);
            }
        };
    }

    private void setFullscreenFlag() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void setupToolbar() {
        mToolbar.setToolbarListener(new ToolbarListener() {
            @Override
            public void onStartFirst() {
                ToolbarActions.onStartFirst(this);
            }

            @Override
            public void onStartSecond() {
                ToolbarActions.onStartSecond(this);
            }

            @Override
            public void onEndFirst() {
                onBackPressed();
            }

            @Override
            public void onEndSecond() {
                shareArticle();
            }

            @Override
            public void onLogo() {
                startMainActivity();
            }
        });
    }

    private void pausePlayer() {
        mPlayer.pause();
    }

    private void enterFullscreenDelayed(int orientation) {
        enterFullscreen(orientation);
    }

    private void clearFullscreenFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void trackPage(String title) {
        AppUtils.trackScreen(title);
    }

    @Override
    public void onEmissionSelected(Emission emission) {
        presenter.loadEmission(emission);
    }

    @Override
    public void showDescription(String description) {
        mTVDescription.setText(description);
    }

    @Override
    public void openEmission(Emission emission) {
        // Opens a new instance of this activity with the selected broadcast under ARTICLE_KEY, in
        // a separate task because of FLAG_ACTIVITY_MULTIPLE_TASK.
        Intent intent = new Intent(EmissionCardActivity.this, EmissionCardActivity.class).putExtra("ARTICLE_KEY", emission).setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        startActivityWhenForeground(intent, false);
    }

    @Override
    public void showReporter(String category) {
        // category must not be null. Empty uses GONE, which removes the row's space.
        if (category.isEmpty()) {
            mTVPresenterEmission.setVisibility(View.GONE);
        } else {
            mTVPresenterEmission.setText(category);
        }
    }

    @Override
    public void showTitle(String title) {
        mTVTitle.setText(title);
    }

    @Override
    public void showVideo(String videoId) {
        // Stores the video id and attaches the listener. The video loads when onPlayerReady fires.
        this.videoId = videoId;
        mPlayer.setPlayerListener(createPlayerListener());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here stops radio events from reaching a stopped activity; onResume's
        // updateRadioUi resynchronises the card.
        EventBus.getDefault().unregister(this);
        orientationListener.disable();
        // Cancels a pending delayed fullscreen entry so it cannot run while the activity is
        // stopped.
        cancelHandlerCallbacks();
    }

    @Override
    protected void onStart() {
        // Registration happens before super.onStart, so events posted during start are received.
        EventBus.getDefault().register(this);
        super.onStart();
        // The listener is enabled only when the device has a sensor that can report orientation;
        // otherwise tilt never changes the layout.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(String radioEvent) {
        // Any String posted on the default EventBus reaches this method while registered; strings
        // matching none of the cases are ignored.
        switch (radioEvent) {
            case "PlaybackStatus_PLAYING":
                showRadioPlaying();
                break;
            case "PlaybackStatus_PAUSED":
                showRadioPaused();
                break;
            case "PlaybackStatus_STOPPED":
                mRadioPlaying.setVisibility(View.GONE);
                break;
            case "PlaybackStatus_LOADING":
            case "NETWORK_ERROR":
                // Loading and network errors show the card in its paused look.
                mRadioPlaying.setVisibility(View.VISIBLE);
                showRadioPaused();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A delayed enterFullscreen runs mPlayer.mute(), so pending callbacks are removed before
        // releasePlayer sets mPlayer to null.
        cancelHandlerCallbacks();
        handler = null;
        releasePlayer();
        super.onDestroy();
    }

    @OnClick(R.id.radio_playing_card_layout)
    protected void onRadioPlayingLayoutClicked() {
    }

    @OnClick(R.id.iv_pause_radio)
    protected void onRadioPauseClicked() {
        Live liveData = CNewsApplication.getInstance().getLiveData();
        // Does nothing when no live data is available, because the radio URL comes from it.
        if (liveData != null) {
            CNewsApplication.getInstance().getRadioManager().togglePlayback(liveData.getRadioUrl());
        }
    }

    @OnClick(R.id.iv_radio_stop)
    protected void onRadioStopClicked() {
        CNewsApplication.getInstance().getRadioManager().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRadioUi();
        // The page is tracked on resume only when the app is in the foreground.
        if (!AppState.getInstance().isInBackground()) {
            presenter.trackPage();
        }
    }
}
