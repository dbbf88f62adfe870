/*
 * Shows a vertical list of video articles with dividers, pull-to-refresh and Paginate paging,
 * backed by an ArticlesPresenter that is also handed to the paginator. After binding, the adapter,
 * refresh listener and paginator are built, with paging switched off. Each onResume asks the
 * presenter for stored videos, and a swipe calls refresh. The presenter sends pages through
 * showArticles and appendArticles and sends errors through showFeed. Selected articles open a
 * YouTube or a standard details screen through the deferred launch, while emission, survey and
 * promo selections go to EmissionHandler with this fragment.
 */
package cnews.com.cnews.ui.fragment.replay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.paginate.Paginate;

import cnews.com.cnews.adapter.holder.ProgressHolderFactory;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.autopromo.Promo;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.ui.activity.ArticleDetailsActivity;
import cnews.com.cnews.ui.activity.YoutubeArticleDetailsActivity;
import cnews.com.cnews.ui.fragment.BaseFragment;

import adapter.ArticleFeedAdapter;

import fr.canalplus.itele.R;

import app.contract.ArticleFeedView;
import app.contract.PaginatedPresenter;

import java.util.ArrayList;
import java.util.List;

import listener.ArticleContentListener;
import listener.EmissionHandler;
import listener.RepositoryCallback;

import pagination.PaginationBase;

import ui.ArticlesPresenter;

public class VideoFragment extends BaseFragment implements ArticleFeedView, ArticleContentListener {

    @BindView(R.id.rv_top)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.simpleSwipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefresh;

    private Paginate paginator;
    private PaginatedPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onArticleSelected(Article item) {
        // A null selection is ignored.
        if (item != null) {
            openArticle(item.hasEmbedYoutubeVideo(), item);
        }
    }

    private Intent createArticleIntent(final Boolean isYoutubeArticle) {
        // Articles with an embedded YouTube video open the YouTube details screen; all others open
        // the standard one.
        if (isYoutubeArticle) {
            return new Intent(getActivity(), YoutubeArticleDetailsActivity.class);
        }
        return new Intent(getActivity(), ArticleDetailsActivity.class);
    }


    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        ArticleFeedAdapter adapter = new ArticleFeedAdapter(new ArrayList<>(), this, false, null);
        mRecyclerView.setAdapter(adapter);
        // The adapter is kept in the view's tag, and getArticleAdapter reads it back from there.
        mRecyclerView.setTag(adapter);
    }

    private void setupSwipeRefresh() {
        mSwipeRefresh.setColorSchemeResources(R.color.color_accent, R.color.color_accent, R.color.color_accent);
        mSwipeRefresh.setOnRefreshListener(createRefreshListener());
    }

    private void openArticle(final Boolean showEmbedYouTubeVideo, Article item) {
        final Intent intent = createArticleIntent(showEmbedYouTubeVideo);
        // YOUTUBE_KEY repeats the flag that chose the screen, and the article is passed by id
        // only.
        intent.putExtra("is_home_article", true)
                .putExtra("YOUTUBE_KEY", showEmbedYouTubeVideo)
                .putExtra("article_id_key", item.getId());
        deferActivityLaunch(intent, false);
    }


    @Override
    public void showFeed(RepositoryCallback.ErrorType errorType, boolean isFirstPage) {
        // The spinner always stops. On the first page the host shows the error; otherwise only
        // the paginator's loading state is cleared.
        mSwipeRefresh.setRefreshing(false);
        if (isFirstPage) {
            showError(errorType);
        } else {
            // After a failure on a later page, the paginator stops asking for more pages.
            paginator.setHasMoreDataToLoad(false);
        }
    }

    @Override
    public void showArticles(List<Article> articles, boolean isFirstPage) {
        // The field is null after onDestroyView, so a late page is dropped.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            getArticleAdapter().setArticles(articles, isFirstPage);
        }
    }

    @Override
    protected void onBindViewCompleted() {
        super.onBindViewCompleted();
        setupRecyclerView();
        setupSwipeRefresh();
        //adding pagination to adapter
        paginator = PaginationBase.newPaginator(mRecyclerView, presenter).setLoadingTriggerThreshold(1)
                .setLoadingListItemCreator(new ProgressHolderFactory()).build();
        // Paging starts switched off, so no loading row appears before data arrives; the trigger
        // threshold of 1 is set just above.
        paginator.setHasMoreDataToLoad(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the views exist, and later passed to the paginator once the views are
        // bound.
        presenter = new ArticlesPresenter(this);
        presenter.onCreate(getArguments());

    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and passes whether a network is available.
        presenter.loadStoredVideos(isConnected());
    }

    private ArticleFeedAdapter getArticleAdapter() {
        return (ArticleFeedAdapter) mRecyclerView.getTag();
    }

    @NonNull
    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::reloadArticles;
    }

    private void reloadArticles() {
        // A swipe asks the presenter to reload from the start.
        presenter.refresh();
    }


    @Override
    public void onEmissionSelected(Emission emission) {
        // Emission, survey and promo selections all go to EmissionHandler, with this fragment
        // passed along.
        EmissionHandler.openEmission(this, emission);
    }

    @Override
    public void appendArticles(ArrayList<Article> articles) {
        // Passes true as the isFirstPage flag, the same value showArticles receives for the first
        // page.
        getArticleAdapter().setArticles(articles, true);
    }

    @Override
    public void onSurveyClicked(Survey survey) {
        EmissionHandler.openSurvey(this, survey);
    }

    @Override
    public void onPromoSelected(Promo promo) {
        EmissionHandler.openPromo(this, promo);
    }

}
