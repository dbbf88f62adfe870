/*
 * Shows emissions in a two-column grid with pull-to-refresh, driven by an EmissionPresenter
 * created in onCreate and released in onDestroy. Once the base class has bound the views, the grid
 * adapter and refresh listener are set up. Every onResume asks the presenter for stored emissions,
 * and a swipe asks it to load them again. The presenter reports back through the list-view
 * methods, which replace the adapter's contents or show an error. A tapped item goes to the
 * presenter, which calls openEmission to start EmissionCardActivity through the deferred launch.
 */
package cnews.com.cnews.ui.fragment.replay;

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

import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.ui.activity.EmissionCardActivity;
import cnews.com.cnews.ui.fragment.BaseFragment;

import adapter.EmissionAdapter;

import fr.canalplus.itele.R;

import app.contract.EmissionListView;
import app.contract.EmissionScreenPresenter;

import java.util.ArrayList;
import java.util.List;

import listener.EmissionListener;
import listener.RepositoryCallback;

import ui.EmissionPresenter;

public class EmissionFragment extends BaseFragment implements EmissionListView, EmissionListener {

    @BindView(R.id.rv_emissions)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.simpleSwipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefresh;

    private EmissionScreenPresenter presenter;

    private void setupRecyclerView() {
        // Two spans per row give the two-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        EmissionAdapter adapter = new EmissionAdapter(new ArrayList<>(), this);
        mRecyclerView.setAdapter(adapter);
        // The adapter is kept in the view's tag, and getEmissionAdapter reads it back from there
        // instead of from a field.
        mRecyclerView.setTag(adapter);
    }

    private void setupSwipeRefresh() {
        // The same accent color is given for all three spinner colors, so the spinner shows one
        // color.
        mSwipeRefresh.setColorSchemeResources(R.color.color_accent, R.color.color_accent, R.color.color_accent);
        mSwipeRefresh.setOnRefreshListener(createRefreshListener());
    }

    @Override
    public void showLoadError(RepositoryCallback.ErrorType errorType) {
        // Stops the spinner so a failed pull-to-refresh does not keep spinning behind the error.
        mSwipeRefresh.setRefreshing(false);
        showError(errorType);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emission, container, false);
    }

    @Override
    protected void onBindViewCompleted() {
        super.onBindViewCompleted();
        setupRecyclerView();
        setupSwipeRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before any view, so it can receive the fragment arguments in its
        // own onCreate.
        presenter = new EmissionPresenter(this);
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
        // Runs on every resume, including the return from EmissionCardActivity, and passes whether
        // a network is available.
        presenter.loadStoredEmissions(isConnected());
    }

    @Override
    public void appendEmissions(List<Emission> emissions) {
        // The field is null after onDestroyView, so a late result is dropped instead of touching
        // unbound views.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            getEmissionAdapter().setEmissions(emissions);
        }
    }

    @Override
    public void openEmission(Emission emission) {
        // The emission goes in as an extra, and the screen only starts once the app is in the
        // foreground.
        deferActivityLaunch(new Intent(getActivity(), EmissionCardActivity.class)
                .putExtra("ARTICLE_KEY", emission)
                .putExtra("is_home_article", true), false);
    }

    private EmissionAdapter getEmissionAdapter() {
        return (EmissionAdapter) mRecyclerView.getTag();
    }

    @NonNull
    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::reloadEmissions;
    }

    private void reloadEmissions() {
        presenter.loadEmissions();
    }

    @Override
    public void showEmissions(ArrayList<Emission> emissions) {
        // Unlike appendEmissions, this neither checks the views for null nor stops the spinner.
        getEmissionAdapter().setEmissions(emissions);
    }

    @Override
    public void onEmissionSelected(Emission emission) {
        // The presenter decides what to do with the selection; opening the screen comes back
        // through openEmission.
        presenter.openEmission(emission);

    }
}
