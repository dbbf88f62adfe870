/*
 * Shows podcasts in a two-column pull-to-refresh grid and opens a detail screen for the tapped
 * one. The presenter is built in onCreate from the fragment arguments, reloads stored podcasts on
 * every resume and refreshes them on a swipe, and answers through appendPodcasts, showPodcastList
 * or showLoadError. The adapter is kept in the recycler's tag so those callbacks can reach it.
 * Callbacks null-check the bound views, which unbind sets to null.
 */
package cnews.com.cnews.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cnews.com.cnews.data.model.podcast.Podcast;
import cnews.com.cnews.ui.activity.PodcastCardActivity;

import adapter.PodcastAdapter;

import fr.canalplus.itele.R;

import app.contract.PodcastsTabPresenter;
import app.contract.PodcastsTabView;

import app.presenter.PodcastListPresenter;

import listener.PodcastCallback;
import listener.RepositoryCallback;

import java.util.ArrayList;
import java.util.List;

public class PodcastsFragment extends BaseFragment implements PodcastsTabView, PodcastCallback {

    private PodcastsTabPresenter presenter;


    @BindView(R.id.rv_podcasts)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.simpleSwipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_podcasts, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onBindViewCompleted() {
        super.onBindViewCompleted();
        setupRecyclerView();
        setupSwipeRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PodcastListPresenter(this);
        // The arguments reach the presenter here, before the first load in onResume.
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
        // Runs on every resume, not only the first, with the current connectivity.
        presenter.loadStoredPodcasts(isConnected());
    }

    private void setupRecyclerView() {
        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        ArrayList<Podcast> podcasts = new ArrayList<>();
        // Starts empty and is kept in the view tag for the presenter callbacks.
        PodcastAdapter adapter = new PodcastAdapter(podcasts, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setTag(adapter);
    }

    private void setupSwipeRefresh() {
        mSwipeRefresh.setColorSchemeResources(R.color.color_accent, R.color.color_accent, R.color.color_accent);
        mSwipeRefresh.setOnRefreshListener(createRefreshListener());
    }

    @NonNull
    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::refreshPodcasts;
    }

    @Override
    public void appendPodcasts(List<Podcast> podcasts) {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            if (mRecyclerView.getTag() instanceof PodcastAdapter) {
                ((PodcastAdapter) mRecyclerView.getTag()).setPodcasts(podcasts);
            }
        }
    }

    @Override
    public void showPodcastList(ArrayList<Podcast> podcasts) {
        // mRecyclerView is null after unbind, so a late result is dropped.
        if (mRecyclerView != null && mRecyclerView.getTag() instanceof PodcastAdapter) {
            ((PodcastAdapter) mRecyclerView.getTag()).setPodcasts(podcasts);
        }
    }

    @Override
    public void showLoadError(RepositoryCallback.ErrorType error, Boolean isFirst) {
        // mSwipeRefresh is null after unbind.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (!isFirst) {
            showError(error);
        }
    }

    @Override
    public void onPodcastSelected(Podcast podcast) {
        deferActivityLaunch(
                new Intent(getActivity(), PodcastCardActivity.class)
                        .putExtra("PODCAST_KEY", podcast)
                        .putExtra("is_home_article", true), false);
    }

    private void refreshPodcasts() {
        presenter.refreshPodcasts();
    }
}
