/*
 * Shows the home article feed in a RecyclerView whose adapter is stored in the view's tag, and
 * hands loading, refresh, paging and category changes to a HomePresenter created in onCreate. The
 * presenter answers through the HomeView and SurveyView methods (showArticles, showSurvey,
 * showFeed, showAutoPromo and others), which fill the adapter and stop the refresh spinner.
 * Adapter clicks come back through ArticleContentListener and open detail, emission card or
 * navigator activities. The watch-live and radio buttons are hidden while the radio manager is
 * active, on downward scrolls, and on playback status events received from EventBus between
 * onStart and onStop. Paginate is built around the presenter in onBindViewCompleted, so the
 * presenter must already exist by then.
 */
package cnews.com.cnews.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.paginate.Paginate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import adapter.ArticleFeedAdapter;

import app.contract.SurveyView;
import app.contract.HomeView;
import app.contract.HomeFeedPresenter;
import app.presenter.HomePresenter;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.adapter.holder.ProgressHolderFactory;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.autopromo.AutoPromoResponse;
import cnews.com.cnews.data.model.autopromo.Promo;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.ui.activity.ArticleDetailsActivity;
import cnews.com.cnews.ui.activity.EmissionCardActivity;
import cnews.com.cnews.ui.activity.MainActivity;
import cnews.com.cnews.ui.activity.NavigatorActivity;
import cnews.com.cnews.ui.activity.YoutubeArticleDetailsActivity;
import cnews.com.cnews.ui.view.CustomTextView;

import fr.canalplus.itele.R;

import util.AppState;
import util.Logger;
import util.AppUtils;
import util.CategoryMode;

import listener.ArticleContentListener;
import listener.EmissionHandler;
import listener.RepositoryCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeView, ArticleContentListener, SurveyView {

    /**
     * Assigned by HomeFragment_ViewBinding and set back to null on unbind, which is why several
     * callbacks check mSwipeRefresh or mRecyclerView for null.
     */
    @BindView(R.id.simpleSwipeRefreshLayout) protected SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.rv_articles) protected RecyclerView mRecyclerView;
    @BindView(R.id.layout_watch_live) protected ConstraintLayout mWatchLive;
    @BindView(R.id.layout_radio_live) protected ConstraintLayout mRadioLive;
    @BindView(R.id.tv_live) protected CustomTextView mTVLive;
    @BindView(R.id.layout_category) protected RelativeLayout mLayoutCategory;
    @BindView(R.id.tv_category) protected CustomTextView mTVCategory;

    /**
     * Null until onCreate; isCategoryShown and onReloadRequested check for that, other callers
     * assume it is set.
     */
    private HomeFeedPresenter presenter;
    /**
     * Built in onBindViewCompleted; only onReloadRequested checks it for null, while showFeed,
     * showCategory and hideCategory use it directly.
     */
    private Paginate paginator;

    /**
     * The extras mark the article as coming from home, record whether it embeds a YouTube video,
     * and pass only its id, so the detail screen must load the article itself.
     */
    private void startArticleDetails(Boolean isYoutubeVideo, Article article) {
        Intent intent = createArticleIntent(isYoutubeVideo);
        intent.putExtra("is_home_article", true)
                .putExtra("YOUTUBE_KEY", isYoutubeVideo)
                .putExtra("article_id_key", article.getId());
        deferActivityLaunch(intent, false);
    }

    private Intent createArticleIntent(Boolean isYoutubeVideo) {
        // A null isYoutubeVideo throws on unboxing.
        return isYoutubeVideo ?
                new Intent(getActivity(), YoutubeArticleDetailsActivity.class) :
                new Intent(getActivity(), ArticleDetailsActivity.class);
    }

    /**
     * The cast throws ClassCastException if the host activity is not MainActivity.
     */
    @OnClick(R.id.layout_watch_live)
    public void navigateToLive() {
        AppUtils.trackScreen("Regarder le direct");
        ((MainActivity) getActivity()).showLiveTab();
    }

    @OnClick(R.id.layout_radio_live)
    protected void onPlayRadioClicked() {
        ((MainActivity) getActivity()).startLiveRadio();
    }

    /**
     * Called from onResume, so the buttons match the radio state after returning to the screen
     * even if playback events were missed while unregistered.
     */
    private void updateLiveVisibility() {
        if (CNewsApplication.getInstance().getRadioManager().isActive()) {
            hideLiveViews();
        } else {
            showLiveViews();
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Vertical, matching the vertical LinearLayoutManager.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Starts empty; this fragment acts as both listener arguments, so the adapter's clicks
        // reach onArticleSelected, onSurveyClicked, onEmissionSelected and onPromoSelected.
        ArticleFeedAdapter adapter = new ArticleFeedAdapter(new ArrayList<>(), this, Boolean.TRUE, this);
        mRecyclerView.setAdapter(adapter);
        // getAdapter reads the adapter back from this tag, so every show method depends on the tag
        // not being replaced.
        mRecyclerView.setTag(adapter);
        mRecyclerView.addOnScrollListener(createScrollListener());
    }

    private void reload() {
        presenter.reload();
    }

    private void setupSwipeRefresh() {
        // Passing the same color three times gives a single-color spinner.
        mSwipeRefresh.setColorSchemeResources(R.color.color_accent, R.color.color_accent, R.color.color_accent);
        mSwipeRefresh.setOnRefreshListener(createRefreshListener());
    }

    @NonNull
    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        // The spinner started by the swipe is stopped later, when the presenter calls
        // showArticles, showFeed, showSurvey or showAutoPromo.
        return this::reload;
    }

    /**
     * Compares the last fully visible position with the final index. Example: with 10 rows and row
     * 9 fully shown, 9 >= 9 is true. With an empty adapter the manager reports -1 (NO_POSITION),
     * and -1 >= -1 is also true.
     */
    boolean isLastItemVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager != null ? layoutManager.findLastCompletelyVisibleItemPosition() : 0;
        return position >= getAdapter().getItemCount() - 1;
    }

    // Hides the live buttons while scrolling down or once the end of the list is reached
    @NonNull
    private RecyclerView.OnScrollListener createScrollListener() {

        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // While the radio plays, scrolling leaves the buttons as updateLiveVisibility or
                // onEvent left them, which is hidden.
                if (CNewsApplication.getInstance().getRadioManager().isActive()) return;

                // A positive dy is a downward scroll, so the buttons disappear as soon as the user
                // moves down the feed.
                if (dy > 0) {
                    mWatchLive.setVisibility(View.GONE);
                    mRadioLive.setVisibility(View.GONE);
                    return;
                }

                // This passes only when the presenter is idle, visible and has loaded all pages, and the
                // last row is fully shown. The presenter is then set not visible, so later scrolls
                // take the else branch until it is made visible again. Any upward or zero scroll
                // that misses this shows both buttons.
                if (!getPresenter(HomeFragment.this).isLoading()
                        && getPresenter(HomeFragment.this).isVisible()
                        && getPresenter(HomeFragment.this).allItemsLoaded()
                        && isLastItemVisible()) {

                    if (isLastItemVisible()) {
                        getPresenter(HomeFragment.this).setVisible(false);

                        mWatchLive.setVisibility(View.GONE);
                        mRadioLive.setVisibility(View.GONE);
                    } else {
                        mWatchLive.setVisibility(View.VISIBLE);
                        mRadioLive.setVisibility(View.VISIBLE);
                    }
                } else {
                    mWatchLive.setVisibility(View.VISIBLE);
                    mRadioLive.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    public void showLiveViews() {
        mWatchLive.setVisibility(View.VISIBLE);
        mRadioLive.setVisibility(View.VISIBLE);
    }

    public void hideLiveViews() {
        mWatchLive.setVisibility(View.GONE);
        mRadioLive.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 254 with RESULT_OK is handled: stored articles are reloaded and the
        // list jumps back to its top. Any other code or result is ignored.
        if (requestCode == 254) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.loadStoredArticles(isConnected());
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager != null) layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    protected void onBindViewCompleted() {
        super.onBindViewCompleted();

        setupRecyclerView();
        setupSwipeRefresh();
        mTVLive.setText(getString(R.string.watch_live).toUpperCase());

        // With a threshold of 1, Paginate asks the presenter for more when the list is within one
        // item of its end. The loading row comes from ProgressHolderFactory.
        paginator = Paginate.with(mRecyclerView, presenter)
                .setLoadingTriggerThreshold(1)
                .setLoadingListItemCreator(new ProgressHolderFactory())
                .build();
        // Starts with no loading row; the presenter and showFeed change this flag as pages arrive
        // or fail.
        paginator.setHasMoreDataToLoad(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter gets this fragment as its view before reading the fragment arguments.
        presenter = new HomePresenter(this);
        presenter.onCreate(getArguments());
    }

    @Override
    public void onDestroyView() {
        // Category mode is cleared every time the view is destroyed, not only when the fragment is.
        CategoryMode.getInstance().clear();
        super.onDestroyView();
    }

    /**
     * Any other status string is ignored. Events arrive only while the fragment is registered,
     * between onStart and onStop.
     */
    @Subscribe
    public void onEvent(String status) {
        switch (status) {
            case "PlaybackStatus_PAUSED":
            case "PlaybackStatus_LOADING":
            case "PlaybackStatus_PLAYING":
                hideLiveViews();
                break;

            case "PlaybackStatus_ERROR":
            case "PlaybackStatus_STOPPED":
                showLiveViews();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLiveVisibility();
    }

    @Override
    public void onStart() {
        // Must be paired with the unregister in onStop, because EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        // Each start while isCategoryMode() is false leaves category mode and reloads articles and
        // surveys. The cast throws if the host is not MainActivity.
        if (!presenter.isCategoryMode()) {
            mLayoutCategory.setVisibility(View.GONE);
            presenter.setCategoryMode(false);
            presenter.loadStoredArticles(isConnected());
            presenter.loadStoredSurveys(isConnected());
            presenter.loadStoredAutoPromo();
            ((MainActivity) getActivity()).selectHomeTab();
        }
        // Only clears the presenter's category flag; no reload is triggered here.
        if (AppState.getInstance().isRefreshNeeded()) {
            presenter.setCategoryMode(false);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Returns false before onCreate has created the presenter.
     */
    public boolean isCategoryShown() {
        return presenter != null && presenter.isCategoryMode();
    }

    @Override
    public void showMoreArticles(List<Article> articles) {
        getAdapter().setArticles(articles, true);
    }

    @Override
    public void showArticles(List<Article> articles, boolean isFirstPage) {
        // After unbind mSwipeRefresh is null, so results that arrive once the view is gone are
        // dropped rather than pushed into a detached adapter.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            getAdapter().setArticles(articles, isFirstPage);
            // The cached last survey is appended only on the first page.
            if (CNewsApplication.getInstance().getLastSurvey() != null && isFirstPage)
                getAdapter().addSurvey(CNewsApplication.getInstance().getLastSurvey(), false);
        }
    }

    @Override
    public void showSurvey(Survey survey) {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            Logger.log("HOMEFRAGMENT", "survey refresh in home " + survey.getSurveyQuestion());
            getAdapter().addSurvey(survey, true);
        }
    }

    @Override
    public void showSurveys(List<Survey> surveys) {
        // Only the first survey is shown, and an empty list throws IndexOutOfBoundsException.
        getAdapter().addSurvey(surveys.get(0), false);
    }

    @Override
    public void showFeed(RepositoryCallback.ErrorType errorType, boolean isFirstPage) {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
        // A failed first page shows the error. Otherwise only the paginator is called again.
        if (isFirstPage) {
            showError(errorType);
        } else {
            // Turning off more data removes the loading row after a later page fails.
            paginator.setHasMoreDataToLoad(false);
        }
    }

    @Override
    public void showAutoPromo(AutoPromoResponse autopromo) {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            getAdapter().addPromo(autopromo, true);
        }
    }

    @Override
    public void onArticleSelected(Article article) {
        onArticleClicked(article);
    }

    public void onArticleClicked(Article article) {
        // A null article is ignored. hasEmbedYoutubeVideo decides whether the YouTube or the
        // standard detail activity opens.
        if (article != null) startArticleDetails(article.hasEmbedYoutubeVideo(), article);
    }

    @Override
    public void onSurveyClicked(Survey survey) {
        EmissionHandler.openSurvey(this, survey);
    }

    @Override
    public void onEmissionSelected(Emission emission) {
        // The emission object itself goes into the extras under ARTICLE_KEY, unlike articles,
        // which pass only their id.
        Intent intent = new Intent(getActivity(), EmissionCardActivity.class)
                .putExtra("ARTICLE_KEY", emission)
                .putExtra("is_home_article", true);

        deferActivityLaunch(intent, false);
    }

    @Override
    public void onPromoSelected(Promo promo) {
        Intent intent = new Intent(getActivity(), NavigatorActivity.class);
        intent.putExtra(NavigatorActivity.URL_KEY, promo.getUrl());
        // Unlike the article and emission paths, the promo link is launched at once instead of
        // through deferActivityLaunch.
        launchActivity(intent);
    }

    /**
     * Each step is null-checked, so it is safe to call before views are bound or after unbind. It
     * stops paging and the spinner, scrolls to the top, leaves category mode, and reloads stored
     * articles.
     */
    public void onReloadRequested() {
        if (paginator != null) {
            paginator.setHasMoreDataToLoad(false);
        }
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (mRecyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) layoutManager.scrollToPositionWithOffset(0, 0);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        if (presenter != null) {
            presenter.setCategoryMode(false);
            presenter.loadStoredArticles(isConnected());
        }
    }

    @Override
    public void showEmptyView() {
        // Only turns pull-to-refresh back on; the list contents are not changed.
        if (mSwipeRefresh != null) mSwipeRefresh.setEnabled(true);
    }

    /**
     * Static accessor used by the anonymous scroll listener to reach the presenter.
     */
    static HomeFeedPresenter getPresenter(HomeFragment fragment) {
        return fragment.presenter;
    }

    private ArticleFeedAdapter getAdapter() {
        // Returns null before setupRecyclerView runs, and callers that then use the adapter throw
        // NullPointerException.
        return (ArticleFeedAdapter) mRecyclerView.getTag();
    }

    /**
     * Pagination is reset before the category loads. The category flag is set before
     * hasSelectedCategory() is read, so pull-to-refresh is off while a category is shown. A null
     * categoryName throws.
     */
    public void showCategory(ArrayList<Object> items, String categoryId,
                             int categoryPosition, String categoryName) {
        mLayoutCategory.setVisibility(View.VISIBLE);
        mTVCategory.setText(categoryName.toUpperCase());
        // Presenter paging and the Paginate loading row are both reset, so a later scroll cannot
        // fetch the next home page into the category list.
        presenter.resetPagination();
        paginator.setHasMoreDataToLoad(false);
        // Clears the current rows from the screen before the category items replace the adapter
        // contents below.
        mRecyclerView.removeAllViews();
        mRecyclerView.scrollToPosition(0);
        presenter.setCategoryMode(true);
        presenter.enterCategory(categoryId, categoryPosition);
        mSwipeRefresh.setRefreshing(false);
        mSwipeRefresh.setEnabled(!presenter.hasSelectedCategory());
        // The adapter receives the category items together with the same selected-category flag
        // that just disabled or enabled pull-to-refresh.
        getAdapter().setItems(items, presenter.hasSelectedCategory());
    }

    public void hideCategory() {
        // Reverses showCategory: hides the header, resets paging, leaves category mode and reloads
        // the stored home articles, whose arrival through showArticles refills the adapter.
        mLayoutCategory.setVisibility(View.GONE);
        mRecyclerView.scrollToPosition(0);
        presenter.resetPagination();
        paginator.setHasMoreDataToLoad(false);
        presenter.setCategoryMode(false);
        presenter.loadStoredArticles(isConnected());
    }
}
