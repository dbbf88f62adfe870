/*
 * Shows a live video player above a pull-to-refresh article list and moves the player between a
 * small panel and full screen. Lifecycle callbacks drive playback: the stream and the orientation
 * listener start only when the fragment is both resumed and visible, while onStop or a hidden hint
 * releases the player and cancels queued handler work. The orientation listener sorts sensor
 * angles into bands kept in rotationState, so each band change acts once; the two landscape bands
 * post a full-screen switch 700 ms later, and the upright band cancels it and restores the small
 * layout. Full and small modes differ in the linear-layout weights of the two containers and in
 * calls into MainActivity. The presenter loads stored articles on start and the list on swipe, and
 * answers through showArticles and showLoadError.
 */
package cnews.com.cnews.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.autopromo.Promo;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.live.CustomVideoView;
import cnews.com.cnews.ui.activity.ArticleDetailsActivity;
import cnews.com.cnews.ui.activity.MainActivity;
import cnews.com.cnews.ui.activity.PictureInPictureActivity;
import cnews.com.cnews.ui.activity.YoutubeArticleDetailsActivity;

import adapter.ArticleFeedAdapter;

import fr.canalplus.itele.R;

import app.contract.LiveView;
import app.contract.LiveListPresenter;

import app.presenter.LivePresenter;

import util.Logger;

import video.ScreenMode;

import pagination.PaginationBase;

import listener.ArticleContentListener;
import listener.EmissionHandler;
import listener.RepositoryCallback;
import listener.ResizeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment implements LiveView, ArticleContentListener, ResizeListener {
    private static final String TAG = LiveFragment.class.getSimpleName();

    private LiveListPresenter presenter;
    /**
     * Null-checked before every use; when present, reloadContent and a failed non-first load clear
     * its loading flag.
     */
    private PaginationBase progressIndicator;
    private CustomVideoView videoView;
    private OrientationEventListener orientationListener;

    /**
     * Main-looper handler that holds the delayed full-screen switches; each cancel clears all of
     * its callbacks at once, and onDestroy sets it to null so later delayed requests run
     * immediately instead of being posted.
     */
    private Handler handler;
    /**
     * Values used: 1 upright, 2 for 60..120, 3 for 165..195, 0 for 240..300; starting at 1 means a
     * first upright reading does nothing.
     */
    private int rotationState = 1; // last orientation bucket seen by the listener, -1 when unknown
    /**
     * Display rotation read once in onCreate; adjustForRotation adds its quarter turns to every
     * sensor reading, and a later rotation does not update it.
     */
    private int displayRotation;

    @BindView(R.id.rv_articles)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.simpleSwipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.small_container)
    protected RelativeLayout mSmallContainer;
    @BindView(R.id.list_container)
    protected LinearLayout mListContainer;

    /**
     * Restarts the stream when an ACTION_PIP_CLOSED broadcast arrives between onResume and
     * onPause, unless the player still reports pip mode.
     */
    private BroadcastReceiver pipClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (presenter != null && videoView != null && !videoView.getPipMode()) {
                playStreamUrl();
            }
        }
    };

    /**
     * Makes the host leave full screen; does nothing when detached or hosted by another activity.
     */
    private void notifyMainActivityPlayerClosed() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).exitFullscreen();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    /**
     * Reads back the adapter setupRecyclerView stored in the view tag, so it is usable only after
     * binding completes.
     */
    private ArticleFeedAdapter getAdapter() {
        return (ArticleFeedAdapter) mRecyclerView.getTag();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            resumePlayback();
        } else if (isResumed()) {
            stopPlayback();
        }
    }

    @Override
    protected void onBindViewCompleted() {
        super.onBindViewCompleted();
        setupRecyclerView();
        setupVideoView();
        showSmallScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LivePresenter(this);
        orientationListener = createOrientationListener();
        displayRotation = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRotation();
        Logger.debug(TAG, "current natural orientation " + displayRotation);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(TAG, "onStart");
        // Loads cached articles on every start with the current connectivity, then subscribes so
        // onEvent can receive bus messages until onStop.
        presenter.loadStoredArticles(isConnected());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("ACTION_PIP_CLOSED");
        // Registered on each resume and paired with the unregister in onPause, so the receiver is
        // never registered twice.
        ContextCompat.registerReceiver(requireActivity(), pipClosedReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        if (getUserVisibleHint()) {
            resumePlayback();
        }
    }

    @Override
    public void onStop() {
        // Releases the player and cancels pending switches before unsubscribing.
        stopPlayback();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        requireActivity().unregisterReceiver(pipClosedReceiver);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        // Pending full-screen posts are dropped before the handler reference goes, so none can run
        // after destruction.
        cancelPendingCallbacks();
        handler = null;
        super.onDestroy();
    }

    @NonNull
    private OrientationEventListener createOrientationListener() {
        // The handler is created here, so it exists only once onCreate has built the listener.
        handler = new Handler(Looper.getMainLooper());
        return new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientationAngle) {
                // Worked example: with displayRotation ROTATION_90 a raw reading of 10 becomes
                // 100, which falls in the 60..120 band and requests reverse landscape.
                int angle = adjustForRotation(orientationAngle);

                // A negative reading means the sensor cannot tell (for example, the device lies
                // flat). Drop any queued switch and forget the band, so the next real band
                // triggers again.
                if (orientationAngle < 0) {
                    cancelPendingCallbacks();
                    setRotationState(ORIENTATION_UNKNOWN);
                } else if ((angle >= 345 || angle < 15) && angle >= 0 && getRotationState() != 1) {// 1 is the initial state
                    Logger.debug(TAG, "Surface.ROTATION_90");
                    cancelPendingCallbacks();
                    if (videoView != null && videoView.isFullScreen()) {
                        showSmallScreen();
                    }
                    Logger.debug(TAG, "Surface.ROTATION_90 A");
                    setRotationState(1);
                } else if (angle >= 60 && angle < 120 && getRotationState() != 2) {
                    Logger.debug(TAG, "Surface.ROTATION_180");
                    if (videoView != null && !videoView.isFullScreen()) {
                        switchToFullScreenDelayed(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, true);
                    }
                    setRotationState(2);
                } else if (angle >= 165 && angle < 195 && getRotationState() != 3) {
                    cancelPendingCallbacks();
                    Logger.debug(TAG, "Surface.ROTATION_270");
                    setRotationState(3);
                } else if (angle >= 240 && angle < 300 && getRotationState() != 0) {
                    Logger.debug(TAG, "Surface.ROTATION_0");
                    if (videoView != null && !videoView.isFullScreen()) {
                        switchToFullScreenDelayed(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
                    }
                    setRotationState(0);
                }
            }
        };
    }

    public int getRotationState() {
        return rotationState;
    }

    public void setRotationState(int rotationState) {
        this.rotationState = rotationState;
    }

    // Shifts the sensor angle by the display's rotation at creation time
    private int adjustForRotation(int originalAngle) {
        int adjustedAngle;
        if (displayRotation == Surface.ROTATION_0) {
            Logger.debug(TAG, "Rotation ROTATION_0");
            adjustedAngle = originalAngle + 0;
        } else if (displayRotation == Surface.ROTATION_90) {
            Logger.debug(TAG, "Rotation ROTATION_90");
            adjustedAngle = originalAngle + 90;
        } else if (displayRotation == Surface.ROTATION_180) {
            Logger.debug(TAG, "Rotation ROTATION_180");
            adjustedAngle = originalAngle + 180;
        } else if (displayRotation == Surface.ROTATION_270) {
            Logger.debug(TAG, "Rotation ROTATION_270");
            adjustedAngle = originalAngle + 270;
        } else {
            adjustedAngle = originalAngle;
        }

        if (adjustedAngle > 360) {
            adjustedAngle -= 360;
        }

        return adjustedAngle;
    }

    private void setupVideoView() {
        videoView = new CustomVideoView(getActivity());
        // The player fills mSmallContainer.
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Picture-in-picture needs API 26 (Android O), so the button is hidden on older devices.
        hidePipButtonBelowO();
        videoView.setPipModeListener(() -> {
            onPipModeRequested();
        });

        // The fragment receives resize taps through onResizeClicked.
        videoView.setResizeListener(this);
        videoView.attachTo(mSmallContainer);
    }

    public void hidePipButtonBelowO() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            videoView.hidePipButton();
        }
    }

    public void disableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public void enableOrientationListener() {
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /**
     * The intent carries the article id, the YouTube flag and the home-article flag; the launch
     * goes through deferActivityLaunch with false.
     */
    private void openArticle(Boolean isYoutube, Article article) {
        Intent intent = createArticleIntent(isYoutube);
        intent
                .putExtra("is_home_article", true)
                .putExtra("YOUTUBE_KEY", isYoutube)
                .putExtra("article_id_key", article.getId());

        deferActivityLaunch(intent, false);
    }

    private Intent createArticleIntent(Boolean isYoutube) {
        // Switch activity (Web- or Youtube- navigation)
        return (isYoutube)
                ? new Intent(getActivity(), YoutubeArticleDetailsActivity.class)
                : new Intent(getActivity(), ArticleDetailsActivity.class);
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Starts empty; the adapter is filled only when the presenter calls showArticles or
        // showStoredArticles.
        List<Object> articles = new ArrayList<>();
        // Starts empty; the presenter fills it through showArticles. The same adapter is
        // kept in the view tag for getAdapter.
        ArticleFeedAdapter adapter = new ArticleFeedAdapter(articles, false, this, Boolean.TRUE, null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setTag(adapter);

        mSwipeRefresh.setOnRefreshListener(createRefreshListener());
        mSwipeRefresh.setColorSchemeResources(R.color.color_accent, R.color.color_accent, R.color.color_accent);
    }

    /**
     * Asks the presenter for the URL on each call, so every restart uses its current value.
     */
    private void playStreamUrl() {
        videoView.setStreamUrlAndPlay(presenter.getStreamUrl());
    }

    @NonNull
    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::refreshArticles;
    }

    /**
     * reloadContent scrolls to the top and reloads stored articles before the presenter is asked
     * for the list.
     */
    private void refreshArticles() {
        reloadContent();
        presenter.loadList();
    }

    /**
     * Hides the radio indicator at once, then posts enterFullScreenNow after 700 ms or enters
     * immediately; with no handler left, a delayed request also enters immediately. The cast
     * assumes a MainActivity host.
     */
    private void switchToFullScreenDelayed(int rotationMode, boolean isDelayed) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setRadioPlayingVisibility(View.GONE);
            if (mSmallContainer != null && mListContainer != null) {
                if (handler != null && isDelayed) {
                    handler.postDelayed(() -> enterFullScreenNow(rotationMode), 700);
                } else {
                    enterFullScreen(rotationMode);
                }
            }
        }
    }

    private void restartFullScreen(int rotationMode) {
        handler.removeCallbacksAndMessages(null);
        enterFullScreen(rotationMode);
    }

    /**
     * Clears every queued callback, including any other pending switch, so overlapping posts end
     * in this one entry.
     */
    private void enterFullScreenNow(int rotationMode) {
        handler.removeCallbacksAndMessages(null);
        enterFullScreen(rotationMode);
    }

    /**
     * Weights 3 for the player and 0 for the list give the player all free space; requestLayout is
     * needed because the weights are changed in place on the existing params.
     */
    private void enterFullScreen(int targetRotationState) {
        Logger.debug(TAG, "initializeFullScreen");
        videoView.setVideoState(ScreenMode.FULL_SCREEN);
        ((LinearLayout.LayoutParams) mSmallContainer.getLayoutParams()).weight = 3.0f;
        ((LinearLayout.LayoutParams) mListContainer.getLayoutParams()).weight = 0.0f;

        mSmallContainer.requestLayout();
        mListContainer.requestLayout();
        enterMainActivityFullscreen(targetRotationState);
    }

    private void pauseVideoIfPlaying() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pausePlayback();
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable on this handler, not only
     * full-screen posts; it is skipped once onDestroy has cleared the handler.
     */
    private void cancelPendingCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Starts the stream, pauses it again while the player reports pip mode, and turns the
     * orientation listener back on only when the sensor can report.
     */
    private void resumePlayback() {
        Logger.debug(TAG, "resume");
        if (presenter != null && videoView != null) {
            playStreamUrl();
        }
        if (videoView.getPipMode()) {
            videoView.pausePlayback();
        }
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void hideVideoControls() {
        videoView.hideControls();
    }

    /**
     * The sensor is stopped and pending switches dropped before release, so no queued switch runs
     * against a released player.
     */
    private void stopPlayback() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        cancelPendingCallbacks();
        if (videoView != null){
            videoView.release();
        }
    }

    public boolean isVideoActive() {
        return videoView != null && videoView.isPlaying();
    }

    public boolean isVideoPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Ignored while already in pip mode; otherwise leaves full screen, pauses, and opens
     * PictureInPictureActivity.
     */
    public void onPipModeRequested() {
        if (!videoView.getPipMode()) {
            if (videoView.isFullScreen()) {
                showSmallScreen();
            }
            videoView.pausePlayback();
            startActivity(new Intent(getActivity(), PictureInPictureActivity.class));
        }
    }

    public void showVideoControls() {
        videoView.showControls();
    }

    /**
     * A height of 0 hands the player's height back to the LinearLayout weights.
     */
    public void showListLayout() {
        showVideoControls();
        mListContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSmallContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = 0;
        mSmallContainer.setLayoutParams(params);
    }

    public void showFullScreenLayout() {
        hideVideoControls();
        mListContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSmallContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mSmallContainer.setLayoutParams(params);
    }

    /**
     * Applies the full-screen layout first, and its delayed path goes through restartFullScreen,
     * which clears queued callbacks before entering.
     */
    public void showFullScreenVideo(int rotationMode, boolean isDelayed) {
        showFullScreenLayout();
        ((MainActivity) getActivity()).setRadioPlayingVisibility(View.GONE);
        if (mSmallContainer != null && mListContainer != null) {
            if (handler != null && isDelayed) {
                handler.postDelayed(() -> restartFullScreen(rotationMode), 700);
            } else {
                enterFullScreen(rotationMode);
            }
        }
    }

    /**
     * Weights 1 and 2 give the player one third of the free height and the list two thirds. Does
     * nothing until attached and bound.
     */
    public void showSmallScreen() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setRadioPlayingVisibility(View.VISIBLE);
            if (mSmallContainer != null && mListContainer != null) {
                Logger.debug(TAG, "initializeSmallScreen");
                videoView.setVideoState(ScreenMode.SMALL_SCREEN);
                ((LinearLayout.LayoutParams) mSmallContainer.getLayoutParams()).weight = 1.0f;
                ((LinearLayout.LayoutParams) mListContainer.getLayoutParams()).weight = 2.0f;
                mSmallContainer.requestLayout();
                mListContainer.requestLayout();
                notifyMainActivityPlayerClosed();
            }
        }
    }

    /**
     * Returns true when it consumed the back press by leaving full screen; false leaves it to the
     * caller.
     */
    public boolean handleBackPress() {
        if (videoView != null && videoView.isFullScreen()) {
            onResizeClicked();
            return true;
        }
        return false;
    }

    /**
     * Toggles the mode; entering is immediate and uses sensor landscape, so either landscape side
     * is allowed.
     */
    @Override
    public void onResizeClicked() {
        if (videoView != null) {
            if (videoView.isFullScreen()) {
                showSmallScreen();
            } else {
                switchToFullScreenDelayed(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, false);
            }
        }
    }

    private void enterMainActivityFullscreen(int rotationMode) {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).enterFullscreen(rotationMode);
        }
    }

    /**
     * Receives every String posted on the default bus; only PlaybackStatus_PLAYING pauses the
     * video, other strings are ignored.
     */
    @Subscribe
    public void onEvent(String message) {
        if ("PlaybackStatus_PLAYING".equals(message)) {
            pauseVideoIfPlaying();
        }
    }

    @Override
    public void showArticles(List<Article> articles, boolean isFirstRequest) {
        mSwipeRefresh.setRefreshing(false);
        getAdapter().setArticles(articles, isFirstRequest);
    }

    @Override
    public void showStoredArticles(List<Article> articles) {
        // Stored articles are always passed as a first request.
        getAdapter().setArticles(articles, true);
    }

    @Override
    public void onArticleSelected(Article article) {
        if (article != null) {
            openArticle(article.hasEmbedYoutubeVideo(), article);
        }
    }

    @Override
    public void showLoadError(RepositoryCallback.ErrorType error, boolean isFirstRequest) {
        mSwipeRefresh.setRefreshing(false);
        if (isFirstRequest) {
            showError(error);
        } else if (progressIndicator != null) {
            progressIndicator.setLoading(false);
        }
    }

    /**
     * Every step is null-checked so it can run before binding or after unbind: it stops both
     * spinners, scrolls to the top, redraws, then reloads stored articles.
     */
    public void reloadContent() {
        if (progressIndicator != null) {
            progressIndicator.setLoading(false);
        }
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }

        LinearLayoutManager layoutManager = null;
        if (mRecyclerView != null) {
            layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        }
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        if (presenter != null) {
            presenter.loadStoredArticles(isConnected());
        }
    }

    @Override
    public void onPromoSelected(Promo promo) {
        EmissionHandler.openPromo(this, promo);
    }

    @Override
    public void onEmissionSelected(Emission emission) {
        EmissionHandler.openEmission(this, emission);
    }

    @Override
    public void onSurveyClicked(Survey survey) {
        EmissionHandler.openSurvey(this, survey);
    }
}
