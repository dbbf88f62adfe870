/*
 * Shows an article whose lead media is an embedded YouTube video, with its HTML body, dates,
 * authors, tags, related articles, a Taboola web view and a bar for the app's live radio.
 * ArticlePresenter is created in onCreate from the intent extras and fills the screen through the
 * ArticlePageView callbacks, while the player is initialized last in onCreate and cues the
 * presenter's video id once ready. An OrientationEventListener, enabled between onStart and
 * onStop, turns sensor angles into a state in playerOrientation and either enters fullscreen after
 * a 700 ms delay on the main-thread handler or restores portrait. Player events pause the radio
 * and a playing radio pauses the player, and radio status strings arrive over EventBus while the
 * activity is started. Navigation goes through launchActivity, which starts at once in the
 * foreground or keeps the start in pendingStart for onRestart.
 */
package cnews.com.cnews.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.contract.ArticlePageView;
import app.contract.ScreenPresenter;
import app.presenter.ArticlePresenter;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.autopromo.Promo;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.live.Live;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.ui.view.CustomTextView;
import cnews.com.cnews.ui.view.CustomToolBar;
import cnews.com.cnews.ui.view.MyScrollView;

import adapter.ArticleFeedAdapter;
import adapter.TagAdapter;

import com.batch.android.Batch;
import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;
import com.taboola.android.js.OnRenderListener;
import com.taboola.android.js.TaboolaJs;

import dagger.Lazy;

import decoration.ItemDividerDecoration;

import dialogs.LoadingDialog;

import fr.canalplus.itele.R;

import util.AppState;
import util.ArticleWebChromeClient;
import util.Logger;
import util.AppUtils;

import listener.ArticleContentListener;
import listener.ArticleEventListener;
import listener.EmissionHandler;
import listener.RepositoryCallback;
import listener.ToolbarActions;
import listener.ToolbarListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view, as the listener for feed, tag and promo clicks, and as the
 * callback target of YouTubePlayerView.initialize.
 */
public class YoutubeArticleDetailsActivity extends YouTubeBaseActivity implements ArticlePageView,
        ArticleContentListener, YouTubePlayer.OnInitializedListener, ArticleEventListener
{
    @BindView(R.id.tv_live) protected CustomTextView mRadioStateText;
    @BindView(R.id.tv_title) protected CustomTextView mTVTitle;
    @BindView(R.id.tv_others_news) protected CustomTextView mTVOtherNews;
    @BindView(R.id.rv_news) protected RecyclerView mRVNews;
    @BindView(R.id.recycler_tags) protected RecyclerView mRVTags;
    @BindView(R.id.tv_web) protected CustomTextView mOnTheWeb;
    @BindView(R.id.wv_article) protected WebView mWVArticle;
    @BindView(R.id.video_player) protected YouTubePlayerView mYouTubePlayerView;
    @BindView(R.id.tvArticleDetailUpdated) protected CustomTextView mTVArticleUpdated;
    @BindView(R.id.tvArticleDetailWrittenBy) protected CustomTextView mTVArticleWrittenBy;
    @BindView(R.id.radio_playing_layout) protected ConstraintLayout mRadioPlaying;
    @BindView(R.id.iv_pause_radio) protected ImageView mPauseRadio;
    @BindView(R.id.iv_radio_paused) protected ImageView mRadioPausedIcon;
    @BindView(R.id.wv_radio_playing) protected ImageView mRadioPlayingAnimation;
    @BindView(R.id.sv_element) protected MyScrollView mScrollView;
    @BindView(R.id.wv_taboola) protected WebView mWebViewTaboola;
    @BindView(R.id.toolbar) protected CustomToolBar mToolbar;
    @BindView(R.id.swipe_refresh_layout) protected SwipeRefreshLayout mSwipeRefresh;

    @Inject protected Lazy<Picasso> picasso;

    private ScreenPresenter presenter;
    /**
     * Created on the main looper by createOrientationListener and cleared in onDestroy; it carries
     * only the delayed enterFullscreen posts, so cancelPendingCallbacks can drop them all at once.
     */
    private Handler handler;
    /**
     * Orientation state read and written by the listener: 1 after a near-upright reading, 2 for
     * the 60–119 band, 3 for 165–194, 0 for 240–299, and ORIENTATION_UNKNOWN when the sensor
     * reports no angle. Starting at 1 lets the first band reading pass the listener's outer test.
     */
    private int playerOrientation = 1;
    private YouTubePlayer youTubePlayer;
    /**
     * Set by launchActivity, cleared by startActivityNow after the start, and run again from
     * onRestart if it is still set because the app was in the background.
     */
    private Runnable pendingStart;
    private LoadingDialog progressDialog;
    private OrientationEventListener orientationListener;
    /**
     * Gates onBackPressed until the player has either initialized, failed, or thrown from
     * initialize.
     */
    private boolean playerReady = false;
    /**
     * Display rotation read once in onCreate; adjustOrientation adds it to every sensor angle, so
     * a rotation change while this instance lives is not picked up.
     */
    private int rotation;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Views are bound right after the layout is inflated, so setupViews (toolbar, lists,
        // Taboola view, swipe refresh) has run before onCreate creates the presenter.
        super.setContentView(layoutResID);
        bindViews();
    }

    @Override
    public void showBody(String html, boolean activityExists) {
        CookieManager.getInstance().setAcceptCookie(true);
        mWVArticle.getSettings().setJavaScriptEnabled(true);
        mWVArticle.getSettings().setUserAgentString("cnews-ua");
        mWVArticle.setVerticalScrollBarEnabled(false);
        mWVArticle.setHorizontalScrollBarEnabled(false);
        mWVArticle.setWebViewClient(createWebViewClient());
        mWVArticle.setWebChromeClient(new ArticleWebChromeClient(this));
        String newHtml = buildHtml(html);
        try {
            mWVArticle.loadDataWithBaseURL("file:///android_asset/", newHtml, "text/html; charset=utf-8", "UTF-8", null);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the activity finishes only when activityExists is false;
            // otherwise it stays open with the body left unloaded.
            if (!activityExists) {
                finish();
            }
        }
    }

    @Override
    public void stopRefreshing() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showError(RepositoryCallback.ErrorType errorType) {
        switch (errorType) {
            case NETWORK:
                showErrorMessage(R.string.error_message_network);
                break;
            default:
                showErrorMessage(R.string.server_message_error);
                break;
        }
    }

    @Override
    public void trackPage(String screenName) {
        AppUtils.trackScreen(screenName);
    }

    @Override
    public void showVideo(String idYoutube, String titleYoutube) {
        mTVTitle.setText(titleYoutube);
        mScrollView.setOnTouchListener(createTouchListener());
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(createScrollListener(true));
        try {
            // With no player yet the id is not cued here; onInitializationSuccess later cues
            // presenter.getYoutubeVideoId() for a fresh player.
            if (youTubePlayer != null) {
                youTubePlayer.cueVideo(idYoutube);
            }
        } catch (IllegalStateException ex) {
            // If the player rejects the call with IllegalStateException, the view is initialized
            // again, and the success callback then replaces the field and cues the presenter's id.
            initYoutubePlayer();
        }
    }

    @Override
    public void showMainImage(String imageUrl, String tag, String title) {
    }

    @Override
    public void showDates(String createdAt, String lastModifiedAt) {
        // The string takes four arguments in order: modified date, modified time, created date,
        // created time. The kk pattern gives hours 01 to 24.
        mTVArticleUpdated.setText(getResources().getString(R.string.updated_on,
                AppUtils.formatDate(lastModifiedAt,
                        "dd/MM/yyyy"), AppUtils.formatDate(lastModifiedAt,
                        "kk:mm"),
                AppUtils.formatDate(createdAt, "dd/MM/yyyy"),
                AppUtils.formatDate(createdAt, "kk:mm")));
    }

    /**
     * The parameter shadows the field, so the null check guards the incoming player. A restored
     * player keeps its state, and only a fresh one loads presenter.getYoutubeVideoId(). playerReady
     * is set last so back handling waits for the listeners.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                  boolean wasRestored) {
        if (youTubePlayer == null) {
            return;
        }
        this.youTubePlayer = youTubePlayer;
        youTubePlayer.setOnFullscreenListener(createFullscreenListener());
        youTubePlayer.setPlayerStateChangeListener(createPlayerStateChangeListener());
        youTubePlayer.setPlaybackEventListener(createPlaybackEventListener());
        if (!wasRestored) {
            youTubePlayer.cueVideo(presenter.getYoutubeVideoId());
        }
        playerReady = true;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        playerReady = true;
    }

    @Override
    public void showAuthors(List<String> categories) {
        // Builds "Par " followed by the names joined with ", ", e.g. ["A", "B", "C"] gives "Par A,
        // B, C". A null or empty list sets empty text, and the format call returns its argument
        // unchanged.
        StringBuilder strBuilder = new StringBuilder();
        if (categories != null && categories.size() > 0) {
            strBuilder.append("Par ");
            strBuilder.append(categories.get(0));
            for (int i = 1; i < categories.size(); i++) {
                strBuilder.append(String.format("%s", ", " + categories.get(i)));
            }
        }
        mTVArticleWrittenBy.setText(strBuilder.toString());
    }

    @Override
    public void onPromoSelected(Promo promo) {
        EmissionHandler.openPromo(this, promo);
    }

    @Override
    public void onSurveyClicked(Survey survey) {
        EmissionHandler.openSurvey(this, survey);
    }

    @Override
    public void showTags(List<String> tagList) {
        // The tags adapter is installed by setupTagList; the instanceof test keeps a missing or
        // different adapter from throwing, and the tags are then dropped.
        if (mRVTags.getAdapter() instanceof TagAdapter) {
            ((TagAdapter) mRVTags.getAdapter()).setTags(tagList);
        }
    }

    @Override
    public void dismissProgressIfShowing() {
        // Skips dismissal while finishing; onDestroy calls dismissProgress directly to close the
        // dialog anyway.
        if (!isFinishing()) {
            dismissProgress();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applying the exit animation after super.finish means every close path, including
        // handleBack and launches with removeSelf, slides out to the right.
        overridePendingExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first finger-down of a gesture reaches onTouchDown; every event is still
        // dispatched normally and the return value is the superclass's.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchDown();
        }
        return super.dispatchTouchEvent(event);
    }

    public void onTouchDown() {
        isFinishing();
    }

    @Override
    public void openMainWithTag(String tag) {
        // The tag travels in the "INTENT_EXTRA_TAG" extra, and the start is immediate, not routed
        // through launchActivity.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("INTENT_EXTRA_TAG", tag);
        startActivity(intent);
    }

    public void openNavigatorLink(String link) {
        // Going through launchIntent defers the start to onRestart when the app is in the
        // background, and this activity stays open.
        launchIntent(new Intent(this, NavigatorActivity.class).
                putExtra(NavigatorActivity.URL_KEY, link));
    }

    @Override
    public void showSponsoredImage(String url, String title) {//Do nothing;
    }

    /**
     * Back is ignored until playerReady is set, which happens on init success, init failure or an
     * exception from initialize. In fullscreen, when the player call returns normally, handleBack
     * is not reached here.
     */
    @Override
    public void onBackPressed() {
        if (!playerReady) {
            return;
        }
        // The exit transition is set before the fullscreen test, so it is also applied when back
        // only leaves fullscreen.
        overridePendingExit();
        if (presenter.isFullscreen()) {
            try {
                if (youTubePlayer != null) {
                    // Leaving fullscreen consumes the back press; the activity stays open, and the
                    // fullscreen listener then updates the presenter.
                    youTubePlayer.setFullscreen(false);
                }
            } catch (Exception e) {
                handleBack();
            }
        } else {
            handleBack();
        }
    }

    @Override
    public void showRelatedArticles(List<Article> articles) {
        // A new adapter replaces the empty one from setupNewsList, built with the four-argument
        // constructor. A null or empty list hides the "other news" header as INVISIBLE, so its
        // space is kept.
        if (articles != null && !articles.isEmpty()) {
            mRVNews.setAdapter(
                    new ArticleFeedAdapter(articles, false, this, Boolean.FALSE));
        } else {
            mTVOtherNews.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onEmissionSelected(Emission emission) {
        EmissionHandler.openEmission(this, emission);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setContentView binds and sets up views, injection fills picasso, the
        // presenter reads the extras, rotation is captured, the listener also creates the handler,
        // and the player is initialized last so its callback can ask the presenter for the video
        // id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_article_details);
        CNewsApplication.getInstance().getAppComponent().inject(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.non);
        presenter = new ArticlePresenter(this);
        presenter.onCreate(getIntent().getExtras());
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        rotation = windowManager.getDefaultDisplay().getRotation();
        orientationListener = createOrientationListener();
        initYoutubePlayer();
    }

    /**
     * Callbacks are cancelled before the handler is nulled. Once it is null, onOrientationDetected
     * enters fullscreen directly.
     */
    @Override
    protected void onDestroy() {
        cancelPendingCallbacks();
        handler = null;
        dismissProgress();
        if (youTubePlayer != null) {
            // Releasing and nulling the player makes later null checks skip player calls in
            // listeners that may still fire.
            youTubePlayer.release();
            youTubePlayer = null;
        }
        Batch.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Batch.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        // The page is tracked only while the app is in the foreground; the radio bar is refreshed
        // here because EventBus status events are not received between onStop and onStart.
        super.onResume();
        if (!AppState.getInstance().isInBackground()) {
            presenter.trackPage();
        }
        updateRadioState();
    }

    @Override
    protected void onStart() {
        // Subscribing before super.onStart means radio events posted from here on reach onEvent;
        // onStop unsubscribes after the other teardown.
        EventBus.getDefault().register(this);
        super.onStart();
        if (orientationListener.canDetectOrientation()) {
            // On devices without a usable sensor the listener stays disabled and orientation never
            // changes fullscreen.
            orientationListener.enable();
        }
        Batch.onStart(this);
    }

    /**
     * Cancelling here keeps a delayed enterFullscreen from firing while the screen is stopped.
     */
    @Override
    protected void onStop() {
        Batch.onStop(this);
        super.onStop();
        orientationListener.disable();
        cancelPendingCallbacks();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs a start that launchActivity stored while the app was in the background, so the user
        // lands on the requested screen on return.
        runPendingStart();
    }

    private void bindViews() {
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Converts the sensor angle to one relative to the display by adding the rotation in degrees
     * and wrapping once. Example: ROTATION_90 and a reading of 300 give 390, then 30. A sum of
     * exactly 360 stays 360, and any other rotation value leaves the angle unchanged.
     */
    private int adjustOrientation(int orientation) {
        switch (rotation) {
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
        if (orientation > 360) {
            orientation -= 360;
        }
        return orientation;
    }

    private void runPendingStart() {
        // pendingStart is cleared by startActivityNow, so a start runs at most once even if
        // onRestart recurs.
        if (pendingStart != null) {
            Logger.debug(ArticleContentListener.TAG, "start runnable activity");
            pendingStart.run();
        }
    }

    private void shareArticle() {
        // Sends the presenter's share text as plain text through a chooser titled with the share
        // string.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, presenter.getShareText());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_article)));
    }

    private void shareArticleFromToolbar() {
        shareArticle();
    }

    /**
     * isYoutubeVideo is unboxed, so a null Boolean throws NullPointerException.
     */
    private Intent createArticleIntent(Boolean isYoutubeVideo) {
        return isYoutubeVideo
                ? new Intent(this, YoutubeArticleDetailsActivity.class)
                : new Intent(this, ArticleDetailsActivity.class);
    }

    @Override
    public void openArticle(Article article) {
        if (article != null) {
            openArticleDetails(article.hasEmbedYoutubeVideo(), article);
        }
    }

    @Override
    public void onArticleSelected(Article article) {
        // Only the id is passed on; the article must be non-null because getId is called on it.
        presenter.openArticle(article.getId());
    }

    protected void openMainActivity() {
        // Passing true finishes this activity once MainActivity starts.
        launchActivity(new Intent(this, MainActivity.class), true);
    }

    private void openArticleDetails(Boolean isYoutubeVideo, Article article) {
        // The extras carry the video flag and the article id, and setFlags replaces any earlier
        // flags with FLAG_ACTIVITY_MULTIPLE_TASK; this activity stays on the stack.
        Intent intent = createArticleIntent(isYoutubeVideo);
        intent.putExtra("YOUTUBE_KEY", isYoutubeVideo)
                .putExtra("article_id_key", article.getId())
                .setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        launchActivity(intent, false);
    }

    private void dismissProgress() {
        // Safe to call before showProgress ever ran, because the dialog is created lazily.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @NonNull
    private OrientationEventListener createOrientationListener() {
        // Creating the handler here is a side effect the rest of the class relies on:
        // onOrientationDetected and cancelPendingCallbacks use it, so this must run in onCreate
        // before the listener is enabled.
        handler = new Handler(Looper.getMainLooper());
        return new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                int newOrientation = adjustOrientation(orientation);
                // The bands form a hysteresis: 60–119 degrees selects state 2, 165–194 state 3 and
                // 240–299 state 0, and angles in the gaps keep the current state. Readings of 0–14
                // or 345 and above reach the final branch only when the state is neither 1 nor 3.
                // For example, 90 gives 2, 180 gives 3 and 270 gives 0.
                if (orientation < 0) {
                    // The raw angle is negative when the sensor gives no reading; any pending
                    // fullscreen is dropped and the state becomes ORIENTATION_UNKNOWN, so the next
                    // near-upright reading takes the final branch.
                    cancelPendingCallbacks();
                    setPlayerOrientation(ORIENTATION_UNKNOWN);
                } else if (newOrientation < 345 && (newOrientation >= 15 || newOrientation < 0)
                        || getPlayerOrientation() == 1
                        || getPlayerOrientation() == 3) {
                    if (newOrientation >= 60 && newOrientation < 120
                            && getPlayerOrientation() != 2) {
                        onOrientationDetected(2);
                    } else if (newOrientation >= 165 && newOrientation < 195
                            && getPlayerOrientation() != 3) {
                        // The 165–194 band never enters fullscreen: pending entries are cancelled
                        // and fullscreen is left before state 3 is stored.
                        cancelPendingCallbacks();
                        restorePortrait();
                        setPlayerOrientation(3);
                    } else if (newOrientation >= 240 && newOrientation < 300
                            && getPlayerOrientation() != 0) {
                        onOrientationDetected(0);
                    }
                } else {
                    // A near-upright reading cancels a pending fullscreen, leaves fullscreen and
                    // locks to sensor portrait; once state 1 is set, later near-upright readings
                    // fall into the outer branch and match no band.
                    cancelPendingCallbacks();
                    restorePortrait();
                    setPlayerOrientation(1);
                }
            }
        };
    }

    private void handleBack() {
        // When nothing is beneath this activity in its task, back opens MainActivity and finishes
        // this one instead of closing the app.
        if (isTaskRoot()) {
            launchActivity(new Intent(this, MainActivity.class), true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.style.ProgressDialogStyle);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void updateRadioState() {
        // The bar is visible only while the radio manager is active; inside it, the playing or
        // paused look follows isPlaying.
        if (CNewsApplication.getInstance().getRadioManager().isActive()) {
            mRadioPlaying.setVisibility(View.VISIBLE);
            if (CNewsApplication.getInstance().getRadioManager().isPlaying()) {
                showRadioPlaying();
            } else {
                showRadioPaused();
            }
        } else {
            mRadioPlaying.setVisibility(View.GONE);
        }
    }

    @NonNull
    private String buildHtml(String content) {
        return "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/style.css\" /><style>img{display: inline;height: auto;max-width: 100%;}</style>"
                + "<style>p>iframe {width:100% !important;height:100%;}</style>" + content;
    }

    private void setupNewsList() {
        // Nested scrolling is off so the list scrolls with the enclosing scroll view. The empty
        // adapter is also stored as the view's tag.
        mRVNews.setLayoutManager(new LinearLayoutManager(this));
        mRVNews.setItemAnimator(new DefaultItemAnimator());
        mRVNews.setNestedScrollingEnabled(false);
        ItemDividerDecoration dividerItemDecoration = new ItemDividerDecoration(
                ContextCompat.getDrawable(getBaseContext(), R.drawable.article_detail_divider));
        mRVNews.addItemDecoration(dividerItemDecoration);
        ArticleFeedAdapter articleFeedAdapter = new ArticleFeedAdapter(new ArrayList<>(),
                false, this, Boolean.FALSE, null);
        mRVNews.setAdapter(articleFeedAdapter);
        mRVNews.setTag(articleFeedAdapter);
    }

    private void setupTagList() {
        // Tags are laid out in two columns.
        mRVTags.setLayoutManager(new GridLayoutManager(this, 2));
        TagAdapter tagsAdapter = new TagAdapter(new ArrayList<>(), this);
        mRVTags.setAdapter(tagsAdapter);
        mRVTags.setTag(tagsAdapter);
    }

    private void setupRadioAnimation() {
        mRadioPlayingAnimation.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        // The animated GIF is loaded from the app assets over a black background.
        Glide.with(this).load("file:///android_asset/radio_animation.gif").into(mRadioPlayingAnimation);
    }

    private void initYoutubePlayer() {
        try {
            // The API key comes from string resources and this activity receives the result; if
            // initialize throws, playerReady is set so back navigation is not blocked.
            mYouTubePlayerView.initialize(getString(R.string.YOUTUBE_API_KEY), this);
        } catch (Exception ex) {
            playerReady = true;
        }
    }

    private void setupRecyclers() {
        setupNewsList();
        setupTagList();
    }

    private void setupSwipeRefresh() {
        // Pull to refresh asks the presenter to reload the article; stopRefreshing ends the
        // spinner.
        mSwipeRefresh.setColorSchemeResources(R.color.color_accent, R.color.color_accent, R.color.color_accent);
        mSwipeRefresh.setOnRefreshListener(createRefreshListener());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupTaboolaWebView() {
        mWebViewTaboola.getSettings().setJavaScriptEnabled(true);
        mWebViewTaboola.getSettings().setUserAgentString("cnews-ua");
        mWebViewTaboola.setVerticalScrollBarEnabled(false);
        mWebViewTaboola.setHorizontalScrollBarEnabled(false);
        ViewTreeObserver vto = mWebViewTaboola.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = createLayoutListener();
        mWebViewTaboola.setTag(layoutListener);
        vto.addOnGlobalLayoutListener(layoutListener);
        TaboolaJs.getInstance().registerWebView(mWebViewTaboola);
        TaboolaJs.getInstance().setOnRenderListener(mWebViewTaboola, createTaboolaListener());
        String body = AppUtils.readAssetFile(this, "content_html.html");
        mWebViewTaboola.loadDataWithBaseURL("file:///android_asset/", body, "text/html", "UTF-8", "");
    }

    private boolean isPlayerVisible() {
        // Counts the player as visible when at least 30% of its height is on screen. Example:
        // height 600 with 200 visible passes, since 200 >= 180, while 150 visible fails.
        Rect scrollBounds = new Rect();
        if (mYouTubePlayerView == null) {
            return false;
        }
        return mYouTubePlayerView.getGlobalVisibleRect(scrollBounds)
                && scrollBounds.height() >= mYouTubePlayerView.getHeight() * 0.3f;
    }

    private void startActivityNow(Intent intent, boolean closeCurrent) {
        // pendingStart is cleared after starting, so onRestart will not start the same screen
        // again.
        Logger.debug(ArticleContentListener.TAG, "run build start runnable");
        startActivity(intent);
        if (closeCurrent) {
            finish();
        }
        pendingStart = null;
    }

    private void updateTaboolaPosition() {
        // Hides the "on the web" label when the parent's height minus the 8dp dimension and 10dp
        // is at or above the label's bottom edge. Example at density 1: parent 500 gives 482; a
        // label bottom of 490 hides it, one of 400 shows it.
        if (((View) mWebViewTaboola.getParent()).getHeight()
                - getResources().getDimension(R.dimen.dimen_8dp)
                - AppUtils.dpToPx(10.0f, getApplicationContext())
                <= mOnTheWeb.getTop() + mOnTheWeb.getHeight()) {
            mOnTheWeb.setVisibility(View.INVISIBLE);
        } else {
            mOnTheWeb.setVisibility(View.VISIBLE);
        }
    }

    private void onPlayerFullscreenChanged(boolean isFullScreen) {
        // Called by the player for both directions; the scroll to top uses a new Handler, not the
        // field, so cancelPendingCallbacks does not remove it.
        presenter.setFullscreen(isFullScreen);
        new Handler().postDelayed(this::scrollToTop, 300);
    }

    private boolean onScrollTouch(View view, MotionEvent event) {
        // Returning false leaves the event to the scroll view; only ACTION_UP starts its scroll
        // check.
        onTouchHandled();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mScrollView.startScrollCheck();
        }
        return false;
    }

    /**
     * States 0 and 2 are stored only while presenter.hasVideo() holds, so otherwise the state keeps
     * its previous value. removeCallbacksAndMessages(null) drops every pending callback on this
     * handler, so only the last change within 700 ms enters fullscreen. Once onDestroy has cleared
     * the handler, fullscreen is entered at once.
     */
    private void onOrientationDetected(int newOrientation) {
        if (presenter.hasVideo()) {
            if (isPlayerVisible() && !presenter.isFullscreen() && youTubePlayer != null) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(this::enterFullscreen, 700);
                } else {
                    enterFullscreen();
                }
            }
            setPlayerOrientation(newOrientation);
        }
    }

    private void restorePortrait() {
        // Fullscreen is left only when there is a video, the presenter reports fullscreen and a
        // player exists; the portrait lock is applied in every case.
        if (presenter.hasVideo() && presenter.isFullscreen() && youTubePlayer != null) {
            try {
                youTubePlayer.setFullscreen(false);
                new Handler().postDelayed(this::scrollToTopDelayed, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    private void setupViews() {
        // Runs inside setContentView through bindViews, so every bound view is non-null here. The
        // scroll listener added here uses touched set to false.
        setupRadioAnimation();
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(createScrollListener(false));
        setupToolbar();
        setupRecyclers();
        setupTaboolaWebView();
        setupSwipeRefresh();
    }

    @OnClick(R.id.iv_pause_radio)
    protected void onRadioPauseClicked() {
        // With no live data loaded the tap does nothing; the bar's look changes later through the
        // EventBus status events.
        Live liveData = CNewsApplication.getInstance().getLiveData();
        if (liveData != null) {
            CNewsApplication.getInstance().getRadioManager().togglePlayback(liveData.getRadioUrl());
        }
    }

    @OnClick(R.id.iv_radio_stop)
    protected void onRadioStopClicked() {
        // The bar is not changed here; it reacts to the manager's stopped status via onEvent or to
        // the next updateRadioState.
        CNewsApplication.getInstance().getRadioManager().release();
    }

    @OnClick(R.id.radio_playing_layout)
    protected void onRadioPlayingLayoutClicked() {
    }

    private void showRadioPaused() {
        // Shared by the paused, loading and network-error states; the pause button shows the
        // video-article icon.
        mRadioPlayingAnimation.setVisibility(View.INVISIBLE);
        mRadioPausedIcon.setVisibility(View.VISIBLE);
        mPauseRadio.setImageResource(R.drawable.ic_video_article);
        mRadioStateText.setText(getString(R.string.live_radio_pause).toUpperCase());
    }

    private void showRadioPlaying() {
        // A playing radio pauses the video; the player listeners do the reverse, so both never
        // play together.
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
        mRadioPlayingAnimation.setVisibility(View.VISIBLE);
        mRadioPausedIcon.setVisibility(View.GONE);
        mPauseRadio.setImageResource(R.drawable.ic_pause_black);
        mRadioStateText.setText(getString(R.string.live_radio_play).toUpperCase());
    }

    private void cancelPendingCallbacks() {
        // Removes every pending post on the field handler, including delayed enterFullscreen
        // calls; it does nothing once onDestroy has cleared the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * youTubePlayer is used without a null check here; any exception is caught, and
     * setFullscreen runs only when the player call returns.
     */
    private void enterFullscreen() {
        try {
            youTubePlayer.setFullscreen(true);
            // The presenter flag is set only after the player accepts the call; the fullscreen
            // listener sets it too.
            presenter.setFullscreen(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::refreshData;
    }

    @NonNull
    private View.OnTouchListener createTouchListener() {
        return this::onScrollTouch;
    }

    @NonNull
    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            // Always returns true, so the WebView never navigates itself. URLs without "http"
            // (which also excludes "https") go to the presenter as an article id when one can be
            // extracted; the rest open in NavigatorActivity. Empty URLs are dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (!url.contains("http")) {
                        String clickCompleteUrl = AppUtils.extractArticleId(url);
                        if (!TextUtils.isEmpty(clickCompleteUrl)) {
                            presenter.openArticle(clickCompleteUrl);
                        }
                    } else {
                        openNavigatorLink(url);
                    }
                }
                return true;
            }
        };
    }

    private void overridePendingExit() {
        // Pairs with the slide-in set in onCreate; used by finish and by every back press once the
        // player is ready.
        overridePendingTransition(R.anim.non, R.anim.slide_out_right);
    }

    private YouTubePlayer.OnFullscreenListener createFullscreenListener() {
        return this::onPlayerFullscreenChanged;
    }

    private YouTubePlayer.PlaybackEventListener createPlaybackEventListener() {
        return new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onBuffering(boolean isBuffering) {
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onPlaying() {
                // Starting playback pauses an active radio so audio does not overlap.
                if (CNewsApplication.getInstance().getRadioManager().isActive()) {
                    CNewsApplication.getInstance().getRadioManager().pause();
                }
            }

            @Override
            public void onSeekTo(int newPositionMillis) {
            }
        };
    }

    private YouTubePlayer.PlayerStateChangeListener createPlayerStateChangeListener() {
        return new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded(String videoId) {
                // The radio is also paused as soon as a video has loaded, before playback starts.
                if (CNewsApplication.getInstance().getRadioManager().isActive()) {
                    CNewsApplication.getInstance().getRadioManager().pause();
                }
            }

            @Override
            public void onAdStarted() {
            }

            @Override
            public void onVideoStarted() {
            }

            @Override
            public void onVideoEnded() {
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason error) {
            }
        };
    }

    @NonNull
    private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        return this::updateTaboolaPosition;
    }

    /**
     * mLastScrollY belongs to each listener instance, and two instances can exist (one from
     * setupViews, one from showVideo). While the radio is active, scrolling down hides the radio
     * bar and scrolling up shows it.
     */
    @NonNull
    private ViewTreeObserver.OnScrollChangedListener createScrollListener(boolean touched) {
        return new ViewTreeObserver.OnScrollChangedListener() {
            private float mLastScrollY = 0;

            @Override
            public void onScrollChanged() {
                if (CNewsApplication.getInstance().getRadioManager().isActive()) {
                    // Example: from 0, scrolling to 120 hides the bar and stores 120; scrolling
                    // back to 80 shows it and stores 80. An unchanged position does nothing, and
                    // while the radio is inactive mLastScrollY is not updated.
                    if (mLastScrollY < mScrollView.getScrollY()) {
                        mLastScrollY = mScrollView.getScrollY();
                        mRadioPlaying.setVisibility(View.GONE);
                    }
                    if (mLastScrollY > mScrollView.getScrollY()) {
                        mLastScrollY = mScrollView.getScrollY();
                        mRadioPlaying.setVisibility(View.VISIBLE);
                    }
                }
                if (touched) {
                    onTouchHandled();
                }
            }
        };
    }

    @NonNull
    private OnRenderListener createTaboolaListener() {
        return new OnRenderListener() {
            @Override
            public void onRenderFailed(WebView webView, String placementName, String errorMessage) {
            }

            @Override
            public void onRenderSuccessful(WebView webView, String placementName, int height) {
            }
        };
    }

    private void onTouchHandled() {
    }

    private void setupToolbar() {
        // End-first acts as back, end-second shares, and the logo opens MainActivity and finishes
        // this one; onStartFirst passes the listener instance itself.
        mToolbar.setToolbarListener(new ToolbarListener() {
            @Override
            public void onStartFirst() {
                ToolbarActions.onStartFirst(this);
            }

            @Override
            public void onStartSecond() {
            }

            @Override
            public void onEndFirst() {
                onBackPressed();
            }

            @Override
            public void onEndSecond() {
                shareArticleFromToolbar();
            }

            @Override
            public void onLogo() {
                openMainActivity();
            }
        });
    }

    private void scrollToTop() {
        // Used by the delayed post from the fullscreen listener; scrollToTopDelayed does the same
        // for restorePortrait.
        mScrollView.scrollTo(0, 0);
    }

    private void refreshData() {
        presenter.reloadArticle();
    }

    private void scrollToTopDelayed() {
        mScrollView.scrollTo(0, 0);
    }

    /**
     * Read by the orientation listener to decide whether a band reading changes state.
     */
    public int getPlayerOrientation() {
        return playerOrientation;
    }

    public void showAlert(@StringRes int messageId, Runnable action) {
        // With no action the dialog is cancellable; with an action only the OK button closes it
        // and runs the action. Nothing is shown while finishing.
        if (!isFinishing()) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage(messageId).setCancelable(action == null)
                    .setPositiveButton(R.string.ok,
                            (DialogInterface dialog, int id) -> {
                                if (action != null) {
                                    action.run();
                                }
                            });
            builder.show();
        }
    }

    public void showErrorMessage(@StringRes int id) {
        showAlert(id, null);
    }

    public void launchActivity(Intent intent, boolean removeSelf) {
        // The runnable is stored before the foreground check: in the foreground it runs now and
        // clears itself, and in the background it waits for onRestart.
        pendingStart = createPendingRunnable(intent, removeSelf);
        if (!AppState.getInstance().isInBackground()) {
            Logger.debug(ArticleContentListener.TAG, "start activity when foreground isApp on foreground true");
            pendingStart.run();
        } else {
            Logger.debug(ArticleContentListener.TAG, "start activity when foreground isApp on foreground false");
        }
    }

    @NonNull
    private Runnable createPendingRunnable(Intent intent, boolean removeSelf) {
        // Captures intent and flag so the start can run later unchanged.
        return () -> startActivityNow(intent, removeSelf);
    }

    public void launchIntent(Intent intent) {
        // Keeps this activity open; the start is deferred while the app is in the background.
        launchActivity(intent, false);
    }

    public void setPlayerOrientation(int playerOrientation) {
        // Written only by the orientation listener and onOrientationDetected.
        this.playerOrientation = playerOrientation;
    }

    @Subscribe
    public void onEvent(String status) {
        switch (status) {
            case "PlaybackStatus_LOADING":
            case "NETWORK_ERROR":
                mRadioPlaying.setVisibility(View.VISIBLE);
                showRadioPaused();
                break;
            case "PlaybackStatus_PLAYING":
                showRadioPlaying();
                break;
            case "PlaybackStatus_PAUSED":
                showRadioPaused();
                break;
            case "PlaybackStatus_STOPPED":
            case "PlaybackStatus_ERROR":
                mRadioPlaying.setVisibility(View.GONE);
                break;
        }
    }
}
