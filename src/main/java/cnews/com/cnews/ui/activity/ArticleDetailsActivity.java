/*
 * Shows one article and keeps its page in step with ArticlePresenter, which is created in onCreate
 * with the intent extras and calls back the ArticlePageView show methods. Those methods fill in
 * the title, dates, authors, body WebView, tags and related list, and show either a still image or
 * the inline video player. The player moves between the article layout and a fullscreen container.
 * Orientation readings drive the move: computeRotation adjusts them and they are sorted into
 * bands. The shared state is playerMode, the delayed fullscreen call on uiHandler, and the
 * presenter's fullscreen and paused flags. Scrolling plays or pauses the video by how much of it
 * is on screen, and shows or hides a radio bar whose look also follows EventBus string events.
 * EventBus and the orientation listener work only between onStart and onStop, and onDestroy drops
 * pending calls and releases the player and the recommendation WebView.
 */
package cnews.com.cnews.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.autopromo.Promo;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.live.Live;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.ui.view.CustomTextView;
import cnews.com.cnews.ui.view.CustomToolBar;
import cnews.com.cnews.ui.view.MyScrollView;
import cnews.com.cnews.ui.view.dailymotion.DailymotionPlayer;
import cnews.com.cnews.ui.view.dailymotion.DailymotionPlayerListener;
import cnews.com.cnews.ui.view.dailymotion.DailymotionSDKPlayer;

import com.bumptech.glide.Glide;
import com.taboola.android.js.OnRenderListener;
import com.taboola.android.js.TaboolaJs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import adapter.ArticleFeedAdapter;
import adapter.TagAdapter;

import app.contract.ArticlePageView;
import app.presenter.ArticlePresenter;

import fr.canalplus.itele.R;

import decoration.ItemDividerDecoration;

import util.AppState;
import util.ArticleWebChromeClient;
import util.AppUtils;

import listener.ArticleContentListener;
import listener.ArticleEventListener;
import listener.EmissionHandler;
import listener.ToolbarActions;
import listener.ToolbarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * La page de détails d'un article
 */
public class ArticleDetailsActivity extends BaseActivity implements ArticlePageView, ArticleContentListener, ArticleEventListener {

    /** Presenter lie à l'activité **/
    private ArticlePresenter presenter;

    /**Conteneur du player en plein écran**/
    @BindView(R.id.full_screen_video)
    protected RelativeLayout mFullscreenContainer;

    /** Player vidéo de l'article **/
    @BindView(R.id.video_player)
    protected DailymotionSDKPlayer mPlayer;

    /**Image en alternative a la video, cache quand la video se joue**/
    @BindView(R.id.iv_image_article)
    protected ImageView mImageArticle;

    /**Bar personnalisée de l'activité**/
    @BindView(R.id.toolbar)
    protected CustomToolBar mToolbar;

    /** Contenu de l'article (sans la vidéo) **/
    @BindView(R.id.wv_article)
    protected WebView mWVArticle;

    /**Liste des autres articles**/
    @BindView(R.id.rv_news)
    protected RecyclerView mRVNews;

    /**Titre de l'article**/
    @BindView(R.id.tv_title)
    protected CustomTextView mTVTitle;

    /**Texte pour le header de la liste des Articles**/
    @BindView(R.id.tv_others_news)
    protected CustomTextView mTVOtherNews;

    /**Auteur de l'article**/
    @BindView(R.id.tvArticleDetailWrittenBy)
    protected CustomTextView mTVArticleWrittenBy;

    /**Date de mise à jour de l'article**/
    @BindView(R.id.tvArticleDetailUpdated)
    protected CustomTextView mTVArticleUpdated;

    // Scroll sur la page
    @BindView(R.id.sv_element)
    protected MyScrollView mScrollView;
    /** Liste des tags **/
    @BindView(R.id.recycler_tags)
    protected RecyclerView mRVTags;
    /** Taboola **/
    @BindView(R.id.wv_taboola)
    protected WebView mWebViewTaboola;
    /** Bloc de la radio **/
    @BindView(R.id.radio_playing_layout)
    protected ConstraintLayout mRadioPlaying;
    /** Pause de la radio **/
    @BindView(R.id.iv_radio_paused)
    protected ImageView mRadioPausedIcon;
    /** Texte indiquant l'état de la radio **/
    @BindView(R.id.tv_live)
    protected CustomTextView mRadioStateText;

    /**
     * Radio play/pause button; its icon becomes a pause icon while the radio plays and a video
     * icon while it is paused.
     */
    @BindView(R.id.iv_pause_radio)
    protected ImageView mPauseRadio;

    /** Bouton on the web **/
    @BindView(R.id.tv_web)
    protected CustomTextView mOnTheWeb;
    /**Gif animé de la radio**/
    @BindView(R.id.wv_radio_playing)
    protected ImageView mRadioPlayingAnimation;
    /**SwipeToRefresh**/
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefresh;
    /** Détecte l'orientation du téléphone **/
    private OrientationEventListener orientationListener;
    /** Handler pour les actions différées **/
    private Handler uiHandler;
    /** Indique la position actuelle du téléphone : 0 paysage, 1 portrait, 2 paysage inversé, 3 portrait inversé, -1 inconnue **/
    private int playerMode = 1;
    /** Liens du player **/
    private String videoId;
    /** Control de l'audio **/
    private AudioManager audioManager;
    /** Rotation de l'affichage par défaut **/
    private int displayRotation;

    //region FONCTIOS OVERRIDES
    @Override
    protected void onViewBindCompleted() {
        // Every step here reads bound views, so it must run after binding. The scroll listener
        // added here has playback handling off and only moves the radio bar; a second one with
        // playback handling is added in onPlayerReady.
        super.onViewBindCompleted();

        loadRadioAnimation();
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(createScrollListener(false));
        initToolbar();
        initLists();
        initTaboolaWebView();
        // Used by enterFullscreen and exitFullscreen, which unmute the music stream each time the
        // player is moved.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initSwipeRefresh();
    }

    /**
     * Opens the separate picture-in-picture activity only when the player reports that PiP is not
     * available. The inline player is paused 500 ms after that activity starts. videoId is
     * null until showVideo has run.
     */
    public void openPictureInPicture() {
        if(!mPlayer.isPipAvailable()){
            Intent intent = new Intent(this, DailymotionPictureInPictureActivity.class);
            intent.putExtra("EMBED_VIDEO", videoId);
            startActivity(intent);
            new Handler(Looper.getMainLooper()).postDelayed(this::pausePlayer, 500);
        }
    }

    /**
     * Clears the pull-to-refresh spinner started through refreshArticle; the null check lets it be
     * called when the view is not bound.
     */
    @Override
    public void stopRefreshing() {
        if( mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * The updated_on string receives four values in this order: update date, update time, publish
     * date, publish time, each formatted from the raw strings by AppUtils.formatDate.
     */
    @Override
    public void showDates(String publish, String update) {
        mTVArticleUpdated.setText(getResources()
                .getString(R.string.updated_on,
                        AppUtils.formatDate(update, "dd/MM/yyyy"),
                        AppUtils.formatDate(update, "kk:mm"),
                        AppUtils.formatDate(publish, "dd/MM/yyyy"),
                        AppUtils.formatDate(publish, "kk:mm")));
    }

    /**
     * Switches the header to a still image. The player is hidden with INVISIBLE, so it keeps its
     * space in the layout, and the image is loaded over a placeholder, cropped to fill the view.
     */
    @Override
    public void showMainImage(String url, String tag, String title) {
        if (mPlayer != null) {
            mPlayer.setVisibility(View.INVISIBLE);
        }
        if (mImageArticle != null) {
            mImageArticle.setVisibility(View.VISIBLE);
        }
        if( mTVTitle != null) {
            mTVTitle.setText(title);
        }
        if(mImageArticle != null) {
            getPicasso().load(url).placeholder(R.drawable.main_thumbnail).centerCrop().fit().into(mImageArticle);
        }
    }

    /**
     * In fullscreen, goes back to portrait. Otherwise the activity is treated as reverse portrait
     * (mode 3) and applyOrientation runs without the 700 ms wait.
     */
    public void restoreFromPip() {
        if (presenter.isFullscreen()) {
            restorePortrait();
        } else {
            // With the video visible and not yet fullscreen, this enters fullscreen at once in
            // mode 3, which centers the player.
            applyOrientation(3, false);
            setPlayerMode(3);
        }
    }

    /**
     * Hides the fallback image but does not make the player visible; that happens in
     * onPlayerReady.
     */
    @Override
    public void showVideo(String videoId, String title) {
        // Stored for onPlayerReady, which loads it, and for openPictureInPicture, which passes it
        // to the other activity.
        this.videoId = videoId;
        mImageArticle.setVisibility(View.INVISIBLE);
        mTVTitle.setText(title);
        if (mPlayer != null) {
            // The video is loaded only once the player reports ready through this listener, not
            // here.
            mPlayer.setPlayerListener(createPlayerListener());
        }
    }

    /**
     * A null or empty list hides the header text with INVISIBLE and keeps the empty adapter from
     * initNewsList; otherwise a new adapter replaces it.
     */
    @Override
    public void showRelatedArticles(List<Article> articleList) {
        if( articleList == null || articleList.isEmpty() )     {
            mTVOtherNews.setVisibility(View.INVISIBLE);
        }   else {
            mRVNews.setAdapter(new ArticleFeedAdapter(articleList, false, this, false));
        }
    }

    /**
     * Null articles are ignored. Articles with an embedded video go to
     * YoutubeArticleDetailsActivity, others to a new instance of this activity.
     */
    @Override
    public void openArticle(Article article){
        if(article != null){
            openArticleDetails(article.hasEmbedYoutubeVideo(), article);
        }
    }

    @Override
    public void openMainWithTag(String tag){
        Intent intentActivity = new Intent(ArticleDetailsActivity.this, MainActivity.class);
        intentActivity.putExtra("INTENT_EXTRA_TAG", tag);
        startActivity(intentActivity);
    }

    /**
     * Updates the existing adapter in place; the instanceof test is also false when no adapter is
     * set, so tags sent before initTagsList has run are dropped.
     */
    @Override
    public void showTags(List<String> tags) {
        if(mRVTags.getAdapter() instanceof TagAdapter)  {
            ((TagAdapter) mRVTags.getAdapter()).setTags(tags);
        }
    }

    /**
     * Same steps as showMainImage but without null checks, so the views must already be bound.
     */
    @Override
    public void showSponsoredImage(String url, String title) {
        mPlayer.setVisibility(View.INVISIBLE);
        mImageArticle.setVisibility(View.VISIBLE);
        mTVTitle.setText(title);
        getPicasso().load(url).placeholder(R.drawable.main_thumbnail).centerCrop().fit().into(mImageArticle);
    }

    /**
     * While in fullscreen, back only leaves fullscreen and stays on the page. When
     * this is the task root, MainActivity is started so that back does not leave the app.
     */
    @Override
    public void onBackPressed() {
        if (presenter.isFullscreen()) {
            restorePortrait();
            // Mode 1 keeps the portrait band of the orientation listener from running
            // restorePortrait again on the next reading.
            setPlayerMode(1);
        } else if( isTaskRoot() ) {
            startActivityWhenForeground(new Intent(this, MainActivity.class), true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * createOrientationListener also creates uiHandler, so it must run before any reading reaches
     * applyOrientation. The display rotation is read once here and not refreshed, so
     * computeRotation always uses the rotation from creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        // Runs before the presenter exists, so it comes before any showVideo call the presenter
        // makes.
        new DailymotionPlayer().initialize(this, null, 0L);
        presenter = new ArticlePresenter(this);
        presenter.onCreate(getIntent().getExtras());
        orientationListener = createOrientationListener();
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        displayRotation = display.getRotation();
    }

    /**
     * Pending fullscreen calls are removed before uiHandler is cleared, so none runs on a
     * destroyed activity; later calls to applyOrientation and cancelPendingCallbacks check
     * uiHandler for null.
     */
    @Override
    protected void onDestroy() {
        cancelPendingCallbacks();
        uiHandler = null;
        unregisterTaboola();
        releasePlayer();
        removeTaboolaLayoutListener();
        super.onDestroy();
    }

    /**
     * Receives radio state as plain strings over EventBus, only between onStart and onStop.
     * Loading and network errors show the bar in its paused look, playing shows the animation,
     * stopped and error hide the whole bar, and any other string is ignored.
     */
    @Subscribe
    public void onEvent(String eventType){
        switch (eventType){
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
            default: break;
        }
    }

    /**
     * Page tracking is skipped while AppState reports the app in background. The radio bar is
     * refreshed from the radio manager, because events sent while the activity was stopped never
     * reached onEvent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppState.getInstance().isInBackground()) {
            presenter.trackPage();
        }
        updateRadioVisibility();
    }

    @Override
    protected void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
        // The listener is enabled only when the sensor can report orientation; on other devices
        // onOrientationChanged never runs.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        orientationListener.disable();
        // Delayed fullscreen calls are dropped when the activity stops, so a rotation just before
        // leaving does not change the layout off screen.
        cancelPendingCallbacks();
    }

    @Override
    public void onArticleSelected(Article article) {
        // The inline video is paused only when the article has one; the presenter then opens the
        // chosen article by id.
        if( presenter.hasVideo() ) {
            mPlayer.pause();
        }
        presenter.openArticle(article.getId());
    }
    /**
     * LOAD LE CONTENU DE L'ARTICLE
     */
    @Override
    public void showBody(String content, boolean fromArticle) {
        // CookieManager is process-wide, so accepting cookies here applies to every WebView in the
        // app.
        CookieManager.getInstance().setAcceptCookie(true);
        mWVArticle.getSettings().setJavaScriptEnabled(true);
        mWVArticle.getSettings().setDomStorageEnabled(true);
        mWVArticle.getSettings().setUserAgentString("cnews-ua");
        mWVArticle.setVerticalScrollBarEnabled(false);
        mWVArticle.setHorizontalScrollBarEnabled(false);
        // Link taps go through createWebViewClient, which keeps every navigation inside the app.
        mWVArticle.setWebViewClient(createWebViewClient());
        mWVArticle.setWebChromeClient(new ArticleWebChromeClient(this));
        String data = wrapHtml(content);
        try {
            // The asset base URL lets the stylesheet link added by wrapHtml, and any relative
            // paths in the body, resolve to files in assets.
            mWVArticle.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=utf-8", "UTF-8", null);
        } catch ( OutOfMemoryError ignored ) {
            // On OutOfMemoryError the activity closes only when fromArticle is false; otherwise
            // the error is swallowed and the page stays without a body.
            if (!fromArticle) {
                finish();
            }
        }
    }

    /**
     * Builds "Par " followed by the names joined with ", "; for [A, B, C] the text is "Par A, B,
     * C". A null or empty list sets empty text, which clears any earlier authors.
     */
    @Override
    public void showAuthors(List<String> categories) {
        StringBuilder writtenByText = new StringBuilder();
        if (categories != null && categories.size() > 0) {
            writtenByText.append("Par ");
            writtenByText.append(categories.get(0));
            for (int i = 1; i < categories.size(); i++) {
                writtenByText.append(String.format("%s", ", " + categories.get(i)));
            }
        }
        mTVArticleWrittenBy.setText(writtenByText.toString());
    }
    //endregion

    @OnClick(R.id.iv_pause_radio)
    protected void onRadioPauseClicked(){
        // Without live data there is no radio URL, so the tap does nothing.
        Live live = CNewsApplication.getInstance().getLiveData();
        if(live != null) {
            CNewsApplication.getInstance().getRadioManager().togglePlayback(live.getRadioUrl());
        }
    }

    @OnClick(R.id.radio_playing_layout)
    protected void onRadioPlayingLayoutClicked(){
    }

    @OnClick(R.id.iv_radio_stop)
    protected void onRadioStopClicked(){
        // Only the radio manager is released here; the bar's visibility is left to onEvent and
        // updateRadioVisibility.
        CNewsApplication.getInstance().getRadioManager().release();
    }

    /**
     * Maps the toolbar slots: the first end action acts as back, including the fullscreen and
     * task-root handling of onBackPressed; the second shares the article; the logo opens the main
     * screen.
     */
    private void initToolbar() {
        mToolbar.setToolbarListener(new ToolbarListener() {
            @Override
            public void onStartFirst() {
                // Here this is the anonymous ToolbarListener, not the activity.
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
                shareArticle();
            }

            @Override
            public void onLogo() {
                startMainActivity();
            }
        });
    }

    private void initLists() {
        initNewsList();
        initTagsList();
    }

    private void initNewsList(){
        mRVNews.setLayoutManager(new LinearLayoutManager(this));
        mRVNews.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off, so the list moves with the enclosing scroll view instead of
        // scrolling on its own.
        mRVNews.setNestedScrollingEnabled(false);

        Drawable divider = ContextCompat.getDrawable(getBaseContext(), R.drawable.article_detail_divider);
        final ItemDividerDecoration dividerDecoration = new ItemDividerDecoration(divider);
        mRVNews.addItemDecoration(dividerDecoration);

        // The adapter is also kept as the view tag. showRelatedArticles later sets a new adapter
        // without updating this tag.
        ArticleFeedAdapter adapter = new ArticleFeedAdapter(new ArrayList<>(), false, this, false, null);
        mRVNews.setAdapter(adapter);
        mRVNews.setTag(adapter);
    }

    private void initTagsList() {
        // Tags are laid out in two columns; the adapter is also kept as the view tag.
        mRVTags.setLayoutManager(new GridLayoutManager(this, 2));
        TagAdapter adapter = new TagAdapter(new ArrayList<>(), this);
        mRVTags.setAdapter(adapter);
        mRVTags.setTag(adapter);
    }

    private void loadRadioAnimation() {
        mRadioPlayingAnimation.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        // Glide loads the GIF from the app's assets over the black background set above.
        Glide.with(this).load("file:///android_asset/radio_animation.gif").into(mRadioPlayingAnimation);
    }

    private void initSwipeRefresh() {
        // The same accent colour is given three times, so every step of the spinner uses it.
        mSwipeRefresh.setColorSchemeResources(R.color.color_accent, R.color.color_accent, R.color.color_accent);
        mSwipeRefresh.setOnRefreshListener(createRefreshListener());
    }

    /**
     * The layout listener is kept as the view tag so removeTaboolaLayoutListener can remove that
     * same instance in onDestroy. The view is registered with TaboolaJs before its page is loaded
     * from content_html.html in assets, and unregisterTaboola undoes the registration.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initTaboolaWebView() {
        mWebViewTaboola.getSettings().setJavaScriptEnabled(true);
        mWebViewTaboola.getSettings().setUserAgentString("cnews-ua");
        mWebViewTaboola.setVerticalScrollBarEnabled(false);
        mWebViewTaboola.setHorizontalScrollBarEnabled(false);
        ViewTreeObserver observer = mWebViewTaboola.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = createLayoutListener();
        mWebViewTaboola.setTag(listener);
        observer.addOnGlobalLayoutListener(listener);
        TaboolaJs taboolaJs = TaboolaJs.getInstance();
        taboolaJs.registerWebView(mWebViewTaboola);
        taboolaJs.setOnRenderListener(mWebViewTaboola, createRenderListener());
        String data = AppUtils.readAssetFile(this, "content_html.html");
        mWebViewTaboola.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", "");
    }

    @NonNull
    private OnRenderListener createRenderListener() {
        return new OnRenderListener() {
            @Override
            public void onRenderSuccessful(WebView webView, String placementName, int height) {
            }

            @Override
            public void onRenderFailed(WebView webView, String placementName, String errorMessage) {
            }
        };
    }

    /**
     * Counts the player as visible when at least 30% of its height is on screen;
     * getGlobalVisibleRect returns false when none of it is. A 600 px player with 200 px showing
     * passes (200 ≥ 180), with 150 px it fails. A null player, as after releasePlayer, is never
     * visible.
     */
    private boolean isPlayerVisible() {
        Rect scrollbounds = new Rect();
        if (mPlayer == null || !mPlayer.getGlobalVisibleRect(scrollbounds)) {
            return false;
        }
        return scrollbounds.height() >= (mPlayer.getHeight() * 0.3F);
    }

    /**
     * Runs on every global layout and hides the on-the-web button once its bottom reaches a limit
     * above the bottom of the recommendation WebView's parent. If dimen_8dp is 24 px and 10 dp is
     * 30 px, a 1000 px container gives 946; a button with top 900 and height 50 ends at 950, so it
     * is hidden.
     */
    private void updateOnTheWebVisibility() {
        View container = (View) mWebViewTaboola.getParent();
        float bottomScrollLimit = container.getHeight() - getResources().getDimension(R.dimen.dimen_8dp) - AppUtils.dpToPx(10.0F, getApplicationContext());
        float onTheWebBottom = mOnTheWeb.getTop() + mOnTheWeb.getHeight();
        if (onTheWebBottom >= bottomScrollLimit) {
            mOnTheWeb.setVisibility(View.INVISIBLE);
        } else {
            mOnTheWeb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every touch on the scroll view rechecks playback, and ACTION_UP also starts the scroll
     * view's own scroll check. Returning false leaves the touch to the scroll view, so scrolling
     * still works.
     */
    private boolean onScrollTouch(View v, MotionEvent event) {
        toggleVideoPlayback();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mScrollView.startScrollCheck();
        }
        return false;
    }

    /**
     * Does nothing unless presenter.hasVideo(). Fullscreen is entered only while at least 30% of
     * the player is on screen and the presenter is not in fullscreen. The mode is saved even when the
     * player is hidden, so the band checks in onOrientationChanged do not fire again for the same
     * side.
     */
    private void applyOrientation(int orientationValue, boolean shouldWait) {
        if( presenter.hasVideo() ) {
            // check for video position
            if (isPlayerVisible() && !presenter.isFullscreen()) {
                // With shouldWait, any earlier delayed call is removed and fullscreen follows 700
                // ms later; a portrait or unknown reading in that time cancels it. Without a
                // handler, or without shouldWait, fullscreen is entered at once.
                if (uiHandler != null && shouldWait) {
                    uiHandler.removeCallbacksAndMessages(null);
                    uiHandler.postDelayed(() -> enterFullscreenLater(orientationValue), 700);
                } else {
                    enterFullscreen(orientationValue);
                }
            }
            // save player position
            setPlayerMode(orientationValue);
        }
    }

    private void pausePlayer() {
        mPlayer.pause();
    }

    private void refreshArticle() {
        presenter.reloadArticle();
    }

    private void scrollToTop() {
        mScrollView.scrollTo(0, 0);
    }

    private void enterFullscreenLater(int playerMode) {
        enterFullscreen(playerMode);
    }

    private void showRadioPlaying() {
        // The video is paused whenever the radio plays, and onVideoPlay pauses the radio, so the
        // two do not play together.
        mPlayer.pause();
        mRadioPlayingAnimation.setVisibility(View.VISIBLE);
        mRadioPausedIcon.setVisibility(View.GONE);
        mPauseRadio.setImageResource(R.drawable.ic_pause_black);
        mRadioStateText.setText(getString(R.string.live_radio_play).toUpperCase());
    }

    private void showRadioPaused() {
        mRadioPlayingAnimation.setVisibility(View.INVISIBLE);
        mRadioPausedIcon.setVisibility(View.VISIBLE);
        mPauseRadio.setImageResource(R.drawable.ic_video_article);
        mRadioStateText.setText(getString(R.string.live_radio_pause).toUpperCase());
    }

    /**
     * Adds the display rotation read in onCreate to the sensor angle and wraps the sum once. The
     * largest sum is 359 + 270 = 629, so one subtraction is enough: with ROTATION_90 a reading of
     * 280 becomes 370, then 10, in the portrait band. A sum of exactly 360 stays 360, which the
     * portrait test (>= 345) still covers.
     */
    private int computeRotation(int orientation) {
        // An unknown reading (negative) is not a direction, so no offset is added to it.
        if (orientation < 0) {
            return orientation;
        }
        switch (displayRotation) {
            case Surface.ROTATION_90:
                orientation += 90;
                break;
            case Surface.ROTATION_180:
                orientation += 180;
                break;
            case Surface.ROTATION_270:
                orientation += 270;
                break;
            default:
                break;
        }
        if (orientation > 360) {
            orientation -= 360;
        }
        return orientation;
    }

    /**
     * Leaves fullscreen only when the article has a video and is in fullscreen. The portrait lock is
     * requested in every case.
     */
    private void restorePortrait() {
        if (presenter.hasVideo() && presenter.isFullscreen()) {
            exitFullscreen();
        }
        // SENSOR_PORTRAIT still lets the sensor choose normal or upside-down portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * Puts the asset stylesheet and two inline rules before the body. Images scale down to the
     * page width, and iframes directly inside paragraphs take the full width.
     */
    private String wrapHtml(String data) {
        String stylesheetLink = "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/style.css\" />";
        String imageStyle = "<style>img{display: inline;height: auto;max-width: 100%;}</style>";
        String iframeStyle = "<style>p>iframe {width:100% !important;height:100%;}</style>";
        return stylesheetLink
                + imageStyle
                + iframeStyle
                + data;
    }

    /**
     * Moves the player from the article layout into the fullscreen container. It is detached
     * first, because a view that still has a parent cannot be added to another. The toolbar and
     * refresh layout are hidden, and the presenter's fullscreen flag, read by applyOrientation and
     * restorePortrait, is set last.
     */
    private void enterFullscreen(int playerMode) {
        hideStatusBar();
        detachFromParent(mPlayer);
        mPlayer.mute();
        mToolbar.setVisibility(View.GONE);
        mSwipeRefresh.setVisibility(View.GONE);
        mFullscreenContainer.setVisibility(View.VISIBLE);
        // The player stays muted while it moves and is unmuted only after the music stream has
        // been unmuted.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        mPlayer.unmute();
        // Mode 2 first asks for reverse landscape and any other mode for plain landscape. The
        // sensor-landscape request right after replaces either one, so the sensor can then choose
        // either side.
        if (playerMode == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mPlayer.setLayoutParams(buildFullscreenLayoutParams(playerMode));
        mFullscreenContainer.addView(mPlayer);
        mPlayer.setFullscreenButton(true);
        presenter.setFullscreen(true);
    }

    /**
     * Every mode gets the center rule; modes 0 and 2 also align to the left or right edge, and
     * modes 1 and 3 add the center rule again.
     */
    private RelativeLayout.LayoutParams buildFullscreenLayoutParams(int playerMode) {
        RelativeLayout.LayoutParams playerParams;
        playerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        playerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        switch (playerMode) {
            case 0:
                playerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 1:
                playerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 2:
                playerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 3:
                playerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            default:
                break;
        }
        return playerParams;
    }

    /**
     * Reverses enterFullscreen: the player goes back into layout_details_article at full width and
     * player_web_view height, and the toolbar and refresh layout return. The requested orientation
     * is left to the caller, as restorePortrait sets it, and 500 ms later the page scrolls to the
     * top.
     */
    private void exitFullscreen() {
        showStatusBar();
        detachFromParent(mPlayer);
        mPlayer.mute();
        mToolbar.setVisibility(View.VISIBLE);
        mSwipeRefresh.setVisibility(View.VISIBLE);
        mFullscreenContainer.setVisibility(View.GONE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        mPlayer.unmute();
        mPlayer.setLayoutParams(buildInlineLayoutParams());
        ConstraintLayout layoutVideo = findViewById(R.id.layout_details_article);
        layoutVideo.addView(mPlayer);
        mPlayer.setFullscreenButton(false);
        presenter.setFullscreen(false);
        mScrollView.postDelayed(this::scrollToTop, 500);
    }

    /**
     * Opens the link in NavigatorActivity, passing it under NavigatorActivity.URL_KEY.
     */
    public void openNavigatorLink(String url){
        Intent navigatorIntent = new Intent(ArticleDetailsActivity.this, NavigatorActivity.class);
        navigatorIntent.putExtra(NavigatorActivity.URL_KEY, url);
        startActivityForIntent(navigatorIntent);
    }

    private ConstraintLayout.LayoutParams buildInlineLayoutParams() {
        float heightDimen = getResources().getDimension(R.dimen.player_web_view);
        return new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) heightDimen);
    }

    /**
     * Null-safe removal, used before each move of the player between containers.
     */
    private void detachFromParent(View view) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }

    /**
     * Removes every callback and message on uiHandler, which in this activity only carries the
     * delayed fullscreen call. The delayed pause in openPictureInPicture uses its own Handler and
     * is not affected.
     */
    private void cancelPendingCallbacks() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Removes the exact listener instance that initTaboolaWebView stored as the tag.
     */
    private void removeTaboolaLayoutListener() {
        if (mWebViewTaboola.getTag() != null) {
            mWebViewTaboola.getViewTreeObserver()
                    .removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) mWebViewTaboola.getTag());
        }
    }

    private void unregisterTaboola() {
        if (mWebViewTaboola != null) {
            TaboolaJs.getInstance().unregisterWebView(mWebViewTaboola);
        }
    }

    /**
     * The player is destroyed and set to null only when presenter.hasVideo(). The listener is
     * detached first, so no callback reaches the activity during destroy.
     */
    private void releasePlayer() {
        if( presenter.hasVideo() ) {
            if ( mPlayer  != null ) {
                mPlayer.setPlayerListener(null);
                mPlayer.destroy();
                mPlayer = null;
            }
        }
    }

    /**
     * Shares presenter.getShareText() as plain text through the system chooser, titled with
     * share_article.
     */
    private void shareArticle(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, presenter.getShareText());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_article)));
    }

    private Intent createArticleIntent(Boolean isYoutubeVideo){
        return (isYoutubeVideo) ? new Intent( ArticleDetailsActivity.this, YoutubeArticleDetailsActivity.class)
                : new Intent(ArticleDetailsActivity.this, ArticleDetailsActivity.class);
    }

    /**
     * The YOUTUBE_KEY extra repeats which activity was chosen, and the id goes under
     * article_id_key. setFlags replaces all flags with FLAG_ACTIVITY_MULTIPLE_TASK.
     */
    private void openArticleDetails(Boolean isYoutubeVideo, Article article) {
        Intent intentArticle = createArticleIntent(isYoutubeVideo);
        intentArticle.putExtra("YOUTUBE_KEY", isYoutubeVideo);
        intentArticle.putExtra("article_id_key", article.getId())
                .setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivityWhenForeground(intentArticle, false);
    }

    /**
     * Also creates uiHandler on the main looper, so the delay in applyOrientation works only after
     * this has run; onCreate calls it.
     */
    @NonNull
    private OrientationEventListener createOrientationListener() {
        uiHandler = new Handler(Looper.getMainLooper());
        return new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Bands after rotation: 345..360 or 0..14 is portrait (mode 1), 60..119 is mode 2,
                // 165..194 is reverse portrait (mode 3), and 240..299 is mode 0. Angles in the
                // gaps between bands change nothing, so the mode holds until the device clearly
                // reaches another band.
                orientation = computeRotation(orientation);
                // An unknown reading, reported when the device lies flat, cancels any pending
                // fullscreen and stores ORIENTATION_UNKNOWN (-1), so the next reading in any band
                // acts again.
                if (orientation < 0) {
                    cancelPendingCallbacks();
                    setPlayerMode(ORIENTATION_UNKNOWN);
                } else if ( (orientation >= 345 || (orientation < 15 && orientation >= 0)) && getPlayerMode() != 1 && getPlayerMode() != 3 ) {
                    cancelPendingCallbacks();
                    restorePortrait();
                    setPlayerMode(1);
                } else if (orientation >= 60 && orientation < 120 && getPlayerMode() != 2) {
                    // Landscape readings go through applyOrientation, which starts fullscreen only
                    // for a visible video.
                    applyOrientation(2, true);
                } else if  ( orientation >= 165 && orientation < 195 && getPlayerMode() != 3 ) {
                    cancelPendingCallbacks();
                    restorePortrait();
                    setPlayerMode(3);
                } else if ( orientation >= 240 && orientation < 300 && getPlayerMode() != 0 ) {
                    applyOrientation(0, true);
                }
            }
        };
    }

    private void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Rebuilds the bar from the radio manager's current state: an active radio shows the bar in
     * its playing or paused look, an inactive one hides it.
     */
    private void updateRadioVisibility(){
        if(CNewsApplication.getInstance().getRadioManager().isActive()) {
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

    /**
     * Sets FLAG_FULLSCREEN on the window to hide the status bar while the player fills the screen;
     * showStatusBar clears it again.
     */
    private void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Plays only when the player is visible, has not ended and was not paused by the user. Off
     * screen it pauses.
     */
    private void toggleVideoPlayback() {
        if( isPlayerVisible() ) {
            if (!mPlayer.isVideoEnded() && !presenter.isVideoPaused() ) {
                mPlayer.play();
            }
        } else if ( mPlayer != null ) {
            mPlayer.pause();
        }
    }

    /**
     * Last mode set from the orientation bands, from onBackPressed or from restoreFromPip; -1
     * after an unknown reading.
     */
    public int getPlayerMode() {
        return playerMode;
    }

    public void setPlayerMode(int playerMode) {
        this.playerMode = playerMode;
    }

    /**
     * Forwards the screen name to AppUtils.trackScreen.
     */
    @Override
    public void trackPage(String screenName) {
        AppUtils.trackScreen(screenName);
    }

    /**
     * Promo, survey and emission taps are all handed to EmissionHandler together with this
     * activity.
     */
    @Override
    public void onPromoSelected(Promo promo) {
        EmissionHandler.openPromo(this, promo);
    }

    @Override
    public void onSurveyClicked(Survey survey) {
        EmissionHandler.openSurvey(this, survey);
    }

    @Override
    public void onEmissionSelected(Emission emission) {
        EmissionHandler.openEmission(this, emission);
    }

    /**
     * When the player is ready, the scroll view gets its touch, scroll-stop and playback scroll
     * listeners and the stored videoId is loaded, so scroll-driven playback starts only after
     * that. Play and pause events from an off-screen player end in a pause.
     */
    @NonNull
    private DailymotionPlayerListener createPlayerListener() {
        return new DailymotionPlayerListener() {

            @Override
            public void onPlayerReady() {
                mPlayer.setFullscreenButton(false);
                mPlayer.setVisibility(View.VISIBLE);
                // this::openPictureInPicture refers to the listener's own private method, which
                // forwards to the activity's method of the same name.
                mPlayer.setPipModeListener(this::openPictureInPicture);
                mScrollView.setOnTouchListener(createTouchListener());
                mScrollView.setOnScrollStoppedListener(createScrollStopListener());
                mScrollView.getViewTreeObserver().addOnScrollChangedListener(createScrollListener(true));
                mPlayer.loadVideo(videoId);
            }

            // The player's fullscreen button leads to restoreFromPip while the player is visible;
            // off screen it only pauses.
            @Override
            public void onFullscreenChange() {
                if(isPlayerVisible()) {
                    restoreFromPip();
                } else {
                    mPlayer.pause();
                }
            }

            @Override
            public void onVideoPause() {
                // A pause while the player is off screen is repeated on the player. A pause while
                // it is visible only records the pause.
                if(isPlayerVisible()) {
                    presenter.setVideoPaused(true);
                } else {
                    mPlayer.pause();
                }
            }

            @Override
            public void onVideoPlay() {
                if(isPlayerVisible()) {
                    presenter.setVideoPaused(false);
                    // Starting the video pauses the radio.
                    CNewsApplication.getInstance().getRadioManager().pause();
                } else {
                    mPlayer.pause();
                }
            }

            private void openPictureInPicture() {
                ArticleDetailsActivity.this.openPictureInPicture();
            }
        };
    }

    @NonNull
    private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        return this::updateOnTheWebVisibility;
    }

    @NonNull
    private MyScrollView.ScrollStopListener createScrollStopListener() {
        return this::toggleVideoPlayback;
    }

    @NonNull
    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::refreshArticle;
    }

    @NonNull
    private View.OnTouchListener createTouchListener() {
        return this::onScrollTouch;
    }

    /**
     * Returns true for every URL, so the article WebView never navigates by itself. Non-empty
     * links without "http" are read as article links, and the presenter opens the extracted id;
     * nothing happens when no id is found. Links containing "http", https included, open in
     * NavigatorActivity.
     */
    @NonNull
    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if( !TextUtils.isEmpty(link) ) {
                    if (!link.contains("http")) {
                        String cleanLink = AppUtils.extractArticleId(link);
                        if( !TextUtils.isEmpty(cleanLink) ) {
                            presenter.openArticle(cleanLink);
                        }
                    } else {
                        openNavigatorLink(link);
                    }
                }
                return true;
            }
        };
    }

    @NonNull
    private ScrollChangeListener createScrollListener(boolean allowFullscreen) {
        return new ScrollChangeListener(allowFullscreen);
    }

    /**
     * Each instance keeps its own lastScrollY. Once the player is ready two instances exist, one
     * from onViewBindCompleted and one from onPlayerReady.
     */
    private class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener{

        private float lastScrollY = 0;
        private boolean allowFullscreen;

        ScrollChangeListener(boolean allowFullscreen){
            this.allowFullscreen = allowFullscreen;
        }

        @Override
        public void onScrollChanged() {
            // While the radio is active, scrolling down hides the bar and scrolling up shows it.
            // From lastScrollY 0, a scroll to 120 hides it and stores 120, and a later 80 shows it
            // and stores 80. While the radio is inactive, lastScrollY is not updated.
            if (CNewsApplication.getInstance().getRadioManager().isActive()) {
                if (lastScrollY < mScrollView.getScrollY()) {
                    lastScrollY = mScrollView.getScrollY();
                    mRadioPlaying.setVisibility(View.GONE);
                }
                if (lastScrollY > mScrollView.getScrollY()) {
                    lastScrollY = mScrollView.getScrollY();
                    mRadioPlaying.setVisibility(View.VISIBLE);
                }
            }
            // Only the listener added in onPlayerReady changes playback.
            if (allowFullscreen) {
                toggleVideoPlayback();
            }
        }
    }
}
