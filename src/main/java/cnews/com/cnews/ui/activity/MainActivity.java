/*
 * Runs the main screen: a four-page pager (home, live, replays, podcasts) under a tab bar, a
 * full-width navigation drawer holding a menu list, and a small radio player bar.
 * onViewBindCompleted wires the views, then onStart creates a MenuPresenter, asks it to load the
 * menu and the tab named by the launch extras, and registers for EventBus events. The presenter
 * answers through the MenuView methods (showMenuItems, showHomeTab, showCategoryArticles, onError
 * and others), and radio state arrives as EventBus strings that onEvent mirrors into the player
 * bar. The TabsAdapter and the MenuAdapter are kept in view tags, so helpers read them back from
 * the pager and the drawer list. While the home fragment shows a category, the home tab's
 * indicator, colour and click behaviour are changed and later restored.
 */
package cnews.com.cnews.ui.activity;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.live.Live;
import cnews.com.cnews.data.model.menu.ItemMenu;
import cnews.com.cnews.ui.fragment.HomeFragment;
import cnews.com.cnews.ui.fragment.LiveFragment;
import cnews.com.cnews.ui.fragment.PodcastsFragment;
import cnews.com.cnews.ui.fragment.replay.EmissionFragment;
import cnews.com.cnews.ui.view.CustomTextView;
import cnews.com.cnews.ui.view.CustomToolBar;
import cnews.com.cnews.ui.view.CustomViewPager;

import com.batch.android.Batch;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import adapter.MenuAdapter;
import adapter.TabsAdapter;

import app.contract.MenuView;
import app.contract.MainMenuPresenter;
import app.presenter.MenuPresenter;

import fr.canalplus.itele.R;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import java.util.ArrayList;

import util.AppState;
import util.Logger;
import util.AppUtils;

import listener.DataRefreshListener;
import listener.MenuListener;
import listener.RepositoryCallback;
import listener.ToolbarListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * MainActivity class to handling the main UI Views
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        MenuView,
        MenuListener, TabLayout.OnTabSelectedListener, DataRefreshListener {

    /* The main DrawerLayout which holds the navigation menu. */
    @BindView(R.id.drawer_layout)
    protected DrawerLayout mDrawer;

    /* General app Toolbar.*/
    @BindView(R.id.toolbar)
    protected CustomToolBar mToolbar;

    /**
     * Divider view that enterFullscreen hides and exitFullscreen shows again, together with the
     * toolbar and tabs.
     */
    @BindView(R.id.separator)
    protected View mSeparator;

    /* Custom ViewPager which holds the main tabs.*/
    @BindView(R.id.viewpager)
    protected CustomViewPager mViewPager;

    /* The NavigationView holding the drawer menu.*/
    @BindView(R.id.nav_view)
    protected NavigationView mNavigationView;

    /* The TabLayout contains the tabs Homepage, Le Direct, Podcasts & Replays.*/
    @BindView(R.id.layout_tabs)
    protected TabLayout mTabLayout;

    /* The ConstraintLayout which contains all fields related to the Radio Player.*/
    @BindView(R.id.radio_playing_main_layout)
    protected ConstraintLayout mRadioPlaying;

    /* Animated indicator shown while the radio is playing.*/
    @BindView(R.id.wv_radio_playing)
    protected ImageView mRadioPlayingAnimation;

    /**
     * Play/pause button of the radio bar. Its image is swapped by showRadioPlaying and
     * showRadioPaused, and a click toggles playback through playLiveRadio.
     */
    @BindView(R.id.iv_pause_radio)
    protected ImageView mPauseRadio;

    /**
     * Icon that is visible only in the paused look, where it takes the place of the playing
     * animation.
     */
    @BindView(R.id.iv_radio_paused)
    protected ImageView mRadioPausedIcon;

    /* Text showing the radio playing state.*/
    @BindView(R.id.tv_live)
    protected CustomTextView mRadioStateText;

    /* This is the AppBar which is the title bar at the top of your activity.*/
    @BindView(R.id.app_bar_main)
    protected LinearLayout mAppBarMain;

    /* Tag for Log Messages.*/
    private final String logTag = MainActivity.class.getSimpleName();

    /**
     * Replaced by a new MenuPresenter in every onStart and onNewIntent. onResume, onSearch,
     * onItemClick and onDestroy use whichever instance was created last.
     */
    private MainMenuPresenter presenter;

    /**
     * Menu list inside the drawer. Its tag holds the MenuAdapter that getDrawerAdapter returns.
     */
    private RecyclerView drawerItemsView;

    private void setupViewPager() {
        TabsAdapter tabsAdapter = new TabsAdapter(getSupportFragmentManager(), mViewPager);

        // The order of addFragment fixes the page indices that trackPageView, trackTabIndex and
        // every setCurrentItem call rely on: 0 home, 1 live, 2 EmissionFragment (replays), 3
        // podcasts.
        tabsAdapter.addFragment(new HomeFragment(), getString(R.string.first_tab_layout));
        tabsAdapter.addFragment(new LiveFragment(), getString(R.string.second_tab_layout));
        tabsAdapter.addFragment(new EmissionFragment(), getString(R.string.forth_tab_layout));
        tabsAdapter.addFragment(new PodcastsFragment(), getString(R.string.third_tab_layout));

        // The adapter is also stored as the pager's tag. getHomeFragment and onNewDataReceived
        // read it back from the tag, so the tag and the adapter must stay the same TabsAdapter.
        mViewPager.setTag(tabsAdapter);
        mViewPager.setAdapter(tabsAdapter);
        // With four pages, an offscreen limit of 4 keeps every page's fragment attached, so the
        // home and live fragments stay alive while another tab is shown.
        mViewPager.setOffscreenPageLimit(4);
        // Tracks a screen view each time the selected page changes.
        mViewPager.addOnPageChangeListener(createPageChangeListener());
    }

    /**
     * Must run after setupWithViewPager has created the tabs from the adapter titles. Each tab
     * gets a custom_tab view holding a copy of its title, and the home-tab methods later look up
     * R.id.title inside that custom view.
     */
    private void setupCustomTabs() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.custom_tab, null);
            final TextView tabTextView = relativeLayout.findViewById(R.id.title);

            tabTextView.setText(mTabLayout.getTabAt(i).getText());
            mTabLayout.getTabAt(i).setCustomView(relativeLayout);
        }
    }

    private void setupDrawer() {
        // Add a drawer listener to handle sliding open/close action events.
        final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // A transparent scrim keeps the content from being dimmed behind the open drawer.
        mDrawer.setScrimColor(Color.TRANSPARENT);

        // The listener added here resets the drawer list's scroll and hides the keyboard when the
        // drawer closes.
        mDrawer.addDrawerListener(createDrawerListener());
    }

    private void setupNavigationMenu() {
        // Binding against the navigation view's root makes the @OnClick targets in the drawer
        // (iv_close, iv_logo_menu) reach closeDrawer.
        ButterKnife.bind(this, mNavigationView.getRootView());
        drawerItemsView = mNavigationView.getRootView().findViewById(R.id.rv_items);
        drawerItemsView.setLayoutManager(new LinearLayoutManager(this));
        drawerItemsView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first row gets empty offsets, so no divider space is reserved above it.
                // Every later row keeps the default divider offset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });

        // The adapter starts empty and is filled when the presenter calls showMenuItems.
        final MenuAdapter drawerAdapter = new MenuAdapter(new ArrayList<>(), this);
        drawerItemsView.setAdapter(drawerAdapter);
        drawerItemsView.setTag(drawerAdapter);

        mNavigationView.setFitsSystemWindows(false);
        mNavigationView.setNavigationItemSelectedListener(this);

        // The drawer width is set to the display width in pixels. On a display 1080 px wide, for
        // example, the drawer is 1080 px wide and covers the whole content.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final ViewGroup.MarginLayoutParams lp = ((DrawerLayout.LayoutParams) mNavigationView.getLayoutParams());
        lp.width = metrics.widthPixels;

        mNavigationView.setLayoutParams(lp);

        mDrawer.addDrawerListener(createDrawerListener());
    }

    /**
     * The selection underline is hidden and the home title is forced black. Tapping the home tab
     * resets it only while the home fragment reports isCategoryShown.
     */
    private void setupFirstTabClick() {
        // hide the home tab indicator and show its title in black
        mTabLayout.setSelectedTabIndicatorHeight(0);
        // Tab 0 must already carry the custom view from setupCustomTabs, or the cast and
        // findViewById below have nothing to work on.
        final TabLayout.Tab t = mTabLayout.getTabAt(0);
        final RelativeLayout homeTabLayout = (RelativeLayout) t.getCustomView();
        final TextView titleTab = homeTabLayout.findViewById(R.id.title);
        titleTab.setTextColor(getResources().getColor(R.color.black));
        // After this, a tap on the home tab's view runs onFirstTabClicked rather than simply
        // returning to page 0.
        homeTabLayout.setOnClickListener(createFirstTabClickListener());
    }

    @NonNull
    private View.OnClickListener createFirstTabClickListener() {
        return v -> onFirstTabClicked(v);
    }

    /**
     * A tap resets the tab only while a category is shown. Otherwise the tap does nothing here.
     */
    private void onFirstTabClicked(View v) {
        boolean isCategoryShown = getHomeFragment().isCategoryShown();
        if (isCategoryShown) {
            resetFirstTab();
        }
    }

    /**
     * Undoes setupFirstTabClick. It hides the category, restores the indicator, the selector
     * colour and a click listener that returns to page 0. getDimension returns pixels as a float
     * and the cast truncates it: 2dp at density 2.625 gives 5.25, which becomes a 5 px indicator.
     */
    public void resetFirstTab() {
        getHomeFragment().hideCategory();
        float dp = getResources().getDimension(R.dimen.dimen_2dp);
        mTabLayout.setSelectedTabIndicatorHeight((int) dp);
        final TabLayout.Tab t = mTabLayout.getTabAt(0);
        final RelativeLayout homeTabLayout = (RelativeLayout) t.getCustomView();
        final TextView titleTab = homeTabLayout.findViewById(R.id.title);

        homeTabLayout.setOnClickListener(v -> selectFirstTab(v));

        titleTab.setTextColor(getResources().getColorStateList(R.color.tab_item_selector));
    }

    private void selectFirstTab(View v) {
        mViewPager.setCurrentItem(0);
    }

    /**
     * Restores the home tab's look exactly as resetFirstTab does but leaves the category alone.
     * The dm_service_homepage menu entry hides the category itself right after calling this.
     */
    public void selectHomeTab() {
        float dp = getResources().getDimension(R.dimen.dimen_2dp);
        mTabLayout.setSelectedTabIndicatorHeight((int) dp);
        final TabLayout.Tab t = mTabLayout.getTabAt(0);
        final RelativeLayout homeTabLayout = (RelativeLayout) t.getCustomView();
        final TextView tabTextView = homeTabLayout.findViewById(R.id.title);
        homeTabLayout.setOnClickListener(v -> onHomeTabClicked(v));
        tabTextView.setTextColor(getResources().getColorStateList(R.color.tab_item_selector));
    }

    private void onHomeTabClicked(View v) {
        mViewPager.setCurrentItem(0);
    }

    private void setupToolbar() {
        // The toolbar's two start actions are routed to the drawer by the listener built below.
        mToolbar.setToolbarListener(createToolbarListener());
    }

    @NonNull
    private ToolbarListener createToolbarListener() {
        return new ToolbarListener() {
            // toggles the drawer
            @Override
            public void onStartFirst() {
                if (mDrawer.isDrawerOpen(GravityCompat.START)) {
                    mDrawer.closeDrawer(GravityCompat.START);
                } else {
                    mDrawer.openDrawer(GravityCompat.START);
                }
            }

            @Override
            public void onStartSecond() {
                mDrawer.openDrawer(GravityCompat.START);
                getDrawerAdapter().requestSearchFocus();
                showKeyboard();
            }
        };
    }

    @NonNull
    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // isCategoryShown is read from the home fragment on every page change, but trackPageView
                // uses it only for page 0.
                final boolean isCategoryShown = getHomeFragment().isCategoryShown();
                trackPageView(isCategoryShown);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @NonNull
    private DrawerLayout.DrawerListener createDrawerListener() {
        return new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                scrollDrawerToTop();
                mDrawer.requestFocus();
                hideKeyboard();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };
    }

    /**
     * Reads the TabsAdapter that setupViewPager stored in the pager's tag. onResume catches the
     * NullPointerException that follows when no home fragment is returned.
     */
    private HomeFragment getHomeFragment() {
        return ((TabsAdapter) mViewPager.getTag()).getHomeFragment();
    }

    /**
     * Bound to the drawer's close icon and logo by the ButterKnife bind in setupNavigationMenu.
     */
    @OnClick({R.id.iv_close, R.id.iv_logo_menu})
    public void closeDrawer() {
        mDrawer.closeDrawer(GravityCompat.START);
    }


    @Override
    public void showMenuItems(ArrayList<ItemMenu> items) {
        getDrawerAdapter().setMenuItems(items);
    }

    /**
     * Tracks the listen action, then hands over to playLiveRadio, which calls togglePlayback on
     * the radio manager.
     */
    public void startLiveRadio() {
        AppUtils.trackScreen("Écouter le direct");
        playLiveRadio();
    }

    /**
     * Does nothing while the radio manager is inactive, so callers cannot show an empty player
     * bar.
     */
    public void setRadioPlayingVisibility(int visibility) {
        if (CNewsApplication.getInstance().getRadioManager().isActive()) {
            mRadioPlaying.setVisibility(visibility);
        }
    }

    /**
     * Rebuilds the bar from the radio manager's state. If the manager is active but neither
     * playing nor paused, only the visibility changes and the icons keep their previous look.
     */
    private void updateRadioPlayer() {
        if (CNewsApplication.getInstance().getRadioManager().isActive()) {
            mRadioPlaying.setVisibility(View.VISIBLE);
            if (CNewsApplication.getInstance().getRadioManager().isPlaying()) {
                showRadioPlaying();
            } else if (CNewsApplication.getInstance().getRadioManager().isPaused()) {
                showRadioPaused();
            }
        } else {
            mRadioPlaying.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Paused look: the animation is hidden but keeps its space (INVISIBLE), the paused icon is
     * shown and the state text is upper-cased.
     */
    private void showRadioPaused() {
        mRadioPlayingAnimation.setVisibility(View.INVISIBLE);
        mRadioPausedIcon.setVisibility(View.VISIBLE);
        mPauseRadio.setImageResource(R.drawable.ic_video_article);
        mRadioStateText.setText(getString(R.string.live_radio_pause).toUpperCase());
    }


    /**
     * Playing look: the animation is shown, the paused icon takes no space (GONE), and the button
     * shows a pause image.
     */
    private void showRadioPlaying() {
        mRadioPlayingAnimation.setVisibility(View.VISIBLE);
        mRadioPausedIcon.setVisibility(View.GONE);
        mPauseRadio.setImageResource(R.drawable.ic_pause_white_24dp);
        mRadioStateText.setText(getString(R.string.live_radio_play).toUpperCase());
    }

    /**
     * Uses the radio URL from the live data cached in the application. When no live data is
     * cached, nothing happens.
     */
    private void playLiveRadio() {
        final Live liveData = CNewsApplication.getInstance().getLiveData();
        if (liveData != null) {
            CNewsApplication.getInstance().getRadioManager().togglePlayback(liveData.getRadioUrl());
        }
    }

    private void loadRadioAnimation() {
        mRadioPlayingAnimation.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        // Glide plays the GIF from the app assets over the black background set above.
        Glide.with(this).load("file:///android_asset/radio_animation.gif").into(mRadioPlayingAnimation);
    }

    /**
     * setupViewPager must run before setupWithViewPager so the tabs take the adapter's titles, and
     * setupCustomTabs must run last because it decorates those tabs.
     */
    @Override
    protected void onViewBindCompleted() {
        super.onViewBindCompleted();

        loadRadioAnimation();
        setupDrawer();
        setupNavigationMenu();
        setupToolbar();
        setupViewPager();
        // With autoRefresh set to true, the tab layout rebuilds its tabs whenever the pager
        // adapter's data changes.
        mTabLayout.setupWithViewPager(mViewPager, true);
        setupCustomTabs();
    }

    @OnClick(R.id.iv_pause_radio)
    protected void onRadioPauseClicked() {
        // The same togglePlayback call as startLiveRadio, so one button both pauses and resumes.
        playLiveRadio();
    }

    @OnClick(R.id.iv_radio_stop)
    protected void onRadioStopClicked() {
        // Only releases the radio manager. The bar itself changes through later EventBus events or
        // through updateRadioPlayer in onResume.
        CNewsApplication.getInstance().getRadioManager().release();
    }

    /**
     * Only the legal information item opens a screen. Every item closes the drawer and is reported
     * as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.legal_information) {
            startActivityClass(LegalNoticesActivity.class, false);
        }
        mDrawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Used when entering picture-in-picture. It hides the toolbar, drawer and tabs and switches
     * the live fragment to full-screen video, and only when the adapter has a live fragment.
     */
    private void hideMainUi() {
        if (((TabsAdapter) mViewPager.getAdapter()).getLiveFragment() != null) {
            mToolbar.setVisibility(View.GONE);
            mNavigationView.setVisibility(View.GONE);
            ((TabsAdapter) mViewPager.getAdapter()).getLiveFragment().showFullScreenVideo(0, true);
            ((TabsAdapter) mViewPager.getAdapter()).getLiveFragment().disableOrientationListener();
            // The tab bar is found by its id from the window's root view and hidden.
            mAppBarMain.getRootView().findViewById(R.id.content_main).getRootView().findViewById(R.id.layout_tabs).setVisibility(View.GONE);
        }
    }

    /**
     * Used when leaving picture-in-picture. It puts the live fragment back in its small player
     * with its list and shows the toolbar and drawer again.
     */
    private void showMainUi() {
        if (((TabsAdapter) mViewPager.getAdapter()).getLiveFragment() != null) {
            ((TabsAdapter) mViewPager.getAdapter()).getLiveFragment().showSmallScreen();
            ((TabsAdapter) mViewPager.getAdapter()).getLiveFragment().enableOrientationListener();
            mToolbar.setVisibility(View.VISIBLE);
            mNavigationView.setVisibility(View.VISIBLE);
            ((TabsAdapter) mViewPager.getAdapter()).getLiveFragment().showListLayout();
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        // Only forwards the result to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets the live fragment handle the back press first, then closes the drawer or finishes.
     */
    @Override
    public void onBackPressed() {

        if (!((TabsAdapter) mViewPager.getAdapter()).getLiveFragment().handleBackPress()) {

            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            /* If the drawer is open, the back press closes it instead of closing the app.*/
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Calls onCreate() of BaseActivity
        super.onCreate(savedInstanceState);


        // The layout is set before the Didomi consent UI and the Batch permission request, which
        // are both given this activity.
        setContentView(R.layout.activity_main);

        /* Sets up the Didomi consent UI. */
        Didomi.getInstance().setupUI(this);

        /* Ask for push notification permission */
        Batch.Push.requestNotificationPermission(MainActivity.this);
    }

    /**
     * Receives the completion of the in-app review flow, whatever its outcome.
     */
    private static void onReviewComplete(Task task) {
        // nothing to do once the review flow finishes
    }

    /**
     * Second step of the review: it runs only when the first request succeeded, casts the result
     * to ReviewInfo and launches the flow on this activity. A failed request is only logged.
     */
    private void launchReviewFlow(ReviewManager manager, Task task) {
        if (task.isSuccessful()) {
            Logger.info(logTag, "task isSuccessful: " + task.getResult());
            // We obtained the ReviewInfo object
            final ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            final Task flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(flowTask -> onReviewComplete(flowTask));
        } else {
            // There was some problem, continue regardless of the result.
            Logger.info(logTag, "error in task : " + task.getException());
        }
    }

    /**
     * The review is requested asynchronously, and the same ReviewManager is passed on so that it
     * also launches the flow when the request completes.
     */
    @Override
    public void requestReview() {
        final ReviewManager manager = ReviewManagerFactory.create(this);
        final Task requestFlow = manager.requestReviewFlow();
        requestFlow.addOnCompleteListener(requestTask -> launchReviewFlow(manager, requestTask));
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the superclass tears down the activity.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Receives radio state strings posted on EventBus while the activity is started. NETWORK_ERROR
     * and PlaybackStatus_LOADING both show the bar in its paused look, ERROR and STOPPED hide it,
     * and any other string is ignored.
     */
    @Subscribe
    public void onEvent(String action) {
        switch (action) {
            case "NETWORK_ERROR": {
                mRadioPlaying.setVisibility(View.VISIBLE);
                showRadioPaused();
                break;
            }
            case "PlaybackStatus_PLAYING": {
                showRadioPlaying();
                break;
            }
            case "PlaybackStatus_PAUSED": {
                showRadioPaused();
                break;
            }
            case "PlaybackStatus_ERROR": {
                mRadioPlaying.setVisibility(View.GONE);
                break;
            }
            case "PlaybackStatus_STOPPED": {
                mRadioPlaying.setVisibility(View.GONE);
                break;
            }
            case "PlaybackStatus_LOADING": {
                mRadioPlaying.setVisibility(View.VISIBLE);
                showRadioPaused();
                break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        // restore the presenter state from the new intent
        presenter = new MenuPresenter(this);
        // The new intent's extras go to handleNewIntent. getIntent is not replaced here, so
        // showHomeTab and showLiveTab still check the original launch intent.
        presenter.handleNewIntent(newIntent.getExtras());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Entering picture-in-picture hides everything but the live video. Leaving it restores the
        // small player and the list.
        if (isInPictureInPictureMode) {
            hideMainUi();
        } else {
            showMainUi();
        }
    }

    @Override
    protected void onResume() {

        // Calls onResume() of BaseActivity
        super.onResume();

        // Events are not received between onStop and onStart because of the EventBus unregister,
        // so the bar is rebuilt from the radio manager here.
        updateRadioPlayer();
        presenter.onResume();
        // If the home fragment is null, the NullPointerException is caught and the screen is
        // tracked by index instead. On that path page 0 is tracked even while home shows a category.
        if (!AppState.getInstance().isInBackground()) {
            try {
                boolean isCategoryShown = getHomeFragment().isCategoryShown();
                trackPageView(isCategoryShown);
                if (isCategoryShown) {
                    // Reapplies the category look of the home tab when the activity comes back
                    // with a category still shown.
                    setupFirstTabClick();
                }
            } catch (NullPointerException exc) {
                // this may happen because home fragment is null
                trackTabIndex(mViewPager.getCurrentItem());
            }
        }

    }

    @Override
    protected void onStart() {

        // Initialize an instance to manage the current activity state.
        presenter = new MenuPresenter(this);

        // The launch extras, which may be null, decide which tab the presenter opens. showHomeTab
        // and showLiveTab remove the extra they handled.
        presenter.loadMenuAndTab(getIntent().getExtras());

        // Register as a subscriber.
        EventBus.getDefault().register(this);

        // Calls onStart() of BaseActivity
        super.onStart();

    }

    @Override
    public void onStop() {

        // Unregister as a subscriber.
        EventBus.getDefault().unregister(this);

        // Calls onStop() of BaseActivity
        super.onStop();
    }

    /**
     * Enters picture-in-picture mode when the live video is active.
     */
    @Override
    protected void onUserLeaveHint() {

        // Picture-in-picture needs API 26 or newer, the system feature, a live fragment and an
        // active live video. super.onUserLeaveHint runs in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && ((TabsAdapter) mViewPager.getAdapter()).getLiveFragment() != null
                && ((TabsAdapter) mViewPager.getAdapter()).getLiveFragment().isVideoActive()) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
        super.onUserLeaveHint();
    }

    /**
     * Page 0 is not tracked while the home fragment shows a category. The other pages are always
     * tracked.
     */
    private void trackPageView(boolean isCategoryShown) {
        switch (mViewPager.getCurrentItem()) {
            case 0:
                if (!isCategoryShown) {
                    AppUtils.trackScreen("Accueil");
                }
                break;
            case 1:
                AppUtils.trackScreen("Le direct");
                break;
            case 2:
                AppUtils.trackScreen("les replays");
                break;
            case 3:
                AppUtils.trackScreen("les podcasts");
                break;
            default:
                break;
        }
    }

    /**
     * The requested orientation is applied and then replaced by sensor landscape unless it already
     * is that value. Passing SCREEN_ORIENTATION_PORTRAIT, for example, still ends in
     * SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
     */
    public void enterFullscreen(int orientation) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(orientation);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // The drawer is locked closed and paging is turned off, so swipes on the full-screen
        // player do not open the menu or change tabs.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mToolbar.setVisibility(View.GONE);
        mSeparator.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setPagingEnabled(false);
    }

    /**
     * Always returns to portrait, whatever orientation was used before enterFullscreen.
     */
    public void exitFullscreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mToolbar.setVisibility(View.VISIBLE);
        mSeparator.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setPagingEnabled(true);
    }

    /**
     * Asks both the home fragment and the live fragment to reload their content.
     */
    @Override
    public void onNewDataReceived() {
        getHomeFragment().onReloadRequested();
        ((TabsAdapter) mViewPager.getTag()).getLiveFragment().reloadContent();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    /**
     * Added as a tab listener only by showSearchResults and showCategoryArticles, so it has no
     * effect before a category has been shown.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // While the home fragment shows a category, a tab event restores the normal home tab.
        final boolean isCategoryShown = getHomeFragment().isCategoryShown();
        if (isCategoryShown) {
            resetFirstTab();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Same screen names as trackPageView, but it uses the index it is given and tracks page 0 even
     * while a category is shown. onResume uses it as its fallback.
     */
    public void trackTabIndex(int position) {
        switch (position) {
            case 0:
                AppUtils.trackScreen("Accueil");
                break;
            case 1:
                AppUtils.trackScreen("Le direct");
                break;
            case 2:
                AppUtils.trackScreen("les replays");
                break;
            case 3:
                AppUtils.trackScreen("les podcasts");
                break;
            default:
                break;
        }

    }

    @Override
    public void showHomeTab() {
        // The extra is removed from the launch intent itself, so the next onStart no longer passes
        // it to loadMenuAndTab.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("homepage")) {
            getIntent().removeExtra("homepage");
        }
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void showLiveTab() {
        // The "live" extra is removed from the launch intent for the same reason as in
        // showHomeTab, then the pager moves to page 1.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("live")) {
            getIntent().removeExtra("live");
        }
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void showSearchResults(ArrayList<Object> objects, String sectionCode) {
        mViewPager.setCurrentItem(0);
        // The home tab is given its category look before the results are shown, and the tab
        // listener is added after them.
        setupFirstTabClick();
        getHomeFragment().showCategory(objects, "-1", 0, sectionCode.toUpperCase());
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void showCategoryArticles(ArrayList<Article> articles, String categoryId, int position, String categoryTitle) {
        mViewPager.setCurrentItem(0);
        setupFirstTabClick();
        // The articles are copied into a List of Object because showCategory takes mixed content.
        final ArrayList<Object> objects = new ArrayList<>();
        objects.addAll(articles);
        getHomeFragment().showCategory(objects, categoryId, position, categoryTitle);
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onSearch(String query) {
        hideKeyboard();
        mDrawer.closeDrawer(GravityCompat.START);
        // A null query throws here. A blank query closes the drawer without selecting anything.
        if (!TextUtils.isEmpty(query.trim())) {
            // The query is trimmed before searching, so "  news " is searched as "news".
            presenter.search(query.trim());
        }
    }

    /**
     * The scroll to the first row with offset 0 runs 300 ms after the drawer closes.
     */
    private void scrollDrawerToTop() {
        drawerItemsView.postDelayed(new Runnable() {
            @Override
            public void run() {
                final RecyclerView.LayoutManager layoutManager = drawerItemsView.getLayoutManager();
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
            }
        }, 300);
    }

    /**
     * Returns the MenuAdapter stored in the list's tag by setupNavigationMenu.
     */
    private MenuAdapter getDrawerAdapter() {
        return (MenuAdapter) drawerItemsView.getTag();
    }

    @Override
    public void onError(RepositoryCallback.ErrorType errorType) {
        // NETWORK errors show the network message. Every other error type shows the server
        // message.
        final int errorMsg = errorType == RepositoryCallback.ErrorType.NETWORK ? R.string.error_message_network : R.string.server_message_error;
        showErrorMessage(errorMsg);
    }

    /**
     * Dispatches on the item's category id. Service ids act directly, category ids load a category
     * on the home page, and any other item opens its web view URL in LegalNoticesActivity.
     */
    @Override
    public void onItemClick(int position, ItemMenu item) {
        switch (item.getCategoryId()) {
            case "dm_service_live": {
                mDrawer.closeDrawer(GravityCompat.START);
                try {
                    // When the live page is already shown but its video is not playing, moving the
                    // pager to page 1 would change nothing, so the fragment's onResume is called
                    // directly. Any exception falls back to selecting page 1.
                    if (mViewPager.getCurrentItem() == 1 && !((TabsAdapter) mViewPager.getTag()).getLiveFragment().isVideoPlaying()) {
                        ((TabsAdapter) mViewPager.getTag()).getLiveFragment().onResume();
                    } else {
                        mViewPager.setCurrentItem(1);
                    }
                } catch (Exception exception) {
                    mViewPager.setCurrentItem(1);
                    exception.printStackTrace();
                }
                AppUtils.trackScreen("Regarder le direct");
                // After switching to the live video, the radio is paused.
                CNewsApplication.getInstance().getRadioManager().pause();
                break;
            }
            case "dm_service_radio":
                AppUtils.trackScreen("Écouter le direct");
                mDrawer.closeDrawer(GravityCompat.START);
                playLiveRadio();
                break;
            case "dm_service_cmp":
                mDrawer.closeDrawer(GravityCompat.START);
                try {
                    Didomi.getInstance().showPreferences(this);
                } catch (DidomiNotReadyException didomiNotReadyException) {
                    Logger.error(logTag, "Error Didomi", didomiNotReadyException);
                }
                break;
            case "dm_service_homepage":
                mDrawer.closeDrawer(GravityCompat.START);
                selectHomeTab();
                // The category is hidden and the home tab restored before the pager moves to page
                // 0.
                getHomeFragment().hideCategory();
                mViewPager.setCurrentItem(0);
                break;
            case "dm_service_top":
                mDrawer.closeDrawer(GravityCompat.START);
                // Page 3 is the podcasts fragment in the order set by setupViewPager.
                mViewPager.setCurrentItem(3);
                break;
            case "dm_service_replay":
                mDrawer.closeDrawer(GravityCompat.START);
                mViewPager.setCurrentItem(2);
                break;
            // Toggles visitor opt-out and redraws the last row of the menu, position 11 when there
            // are 12 items. The drawer stays open here.
            case "dm_service_tracking":
                try {
                    CNewsApplication.getInstance().toggleVisitorOptOut();
                    getDrawerAdapter().notifyItemChanged(getDrawerAdapter().getItemCount() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // A recognised category loads through the presenter, is tracked with its title,
                // and the home page is selected.
                if (AppUtils.isCategoryId(item.getCategoryId())) {
                    presenter.loadCategory(item.getCategoryId(), item.getTitle());
                    mDrawer.closeDrawer(GravityCompat.START);
                    AppUtils.trackScreen("catégorie : " + item.getTitle());
                    mViewPager.setCurrentItem(0);
                } else {
                    mDrawer.closeDrawer(GravityCompat.START);
                    Intent intent = new Intent(this, LegalNoticesActivity.class);
                    intent.putExtra("URL_KEY", item.getWebView());
                    // startActivityWhenForeground receives the item's web view value under
                    // URL_KEY.
                    startActivityWhenForeground(intent, false);
                }
        }
    }
}
