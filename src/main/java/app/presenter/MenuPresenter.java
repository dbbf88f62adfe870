/*
 * Drives the main menu. loadMenuAndTab asks a CategoryRepository for the menu and picks a tab from
 * the intent extras, while search and loadCategory show progress and hand their results to the
 * view. onResume creates the session repository and may ask for a review. Each repository call
 * answers through a RepositoryCallback built by a private factory method, and every callback hides
 * progress on both outcomes. loadCategory reads cached category pages first and fetches the
 * default page only when the cache holds none.
 */
package app.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import listener.RepositoryCallback;
import app.contract.MenuView;
import app.contract.MainMenuPresenter;
import util.ApiConstants;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.category.Category;
import cnews.com.cnews.data.model.menu.ItemMenu;
import cnews.com.cnews.data.repository.CategoryRepository;
import cnews.com.cnews.data.repository.SessionRepository;

import fr.canalplus.itele.R;

import java.util.ArrayList;

/**
 * Presenter for the menu screen. Each request builds its own CategoryRepository, and only the
 * session repository is kept as a field.
 */
public class MenuPresenter implements MainMenuPresenter {

    /**
     * Set by onResume and cleared by onDestroy; getSessionCount and requestReviewAtSessionLimit
     * read it.
     */
    private SessionRepository sessionRepository;
    private final MenuView view;

    public MenuPresenter(MenuView view) {
        this.view = view;
    }

    @Override
    public void handleNewIntent(Bundle extras) {
        // Only the first matching key acts: "live" wins over "homepage", which wins over
        // INTENT_EXTRA_TAG.
        if (extras != null) {
            if (extras.containsKey("live")) {
                view.showLiveTab();
            } else if (extras.containsKey("homepage")) {
                view.showHomeTab();
            } else if (extras.containsKey("INTENT_EXTRA_TAG")) {
                view.onSearch(extras.getString("INTENT_EXTRA_TAG"));
            }
        }
    }

    @Override
    public void search(String query) {
        // Progress is shown before the request, and itemsCallback dismisses it on both outcomes.
        view.showProgress();
        // The callback keeps query, so the results are shown with the term that produced them.
        new CategoryRepository().searchContent(query, itemsCallback(query));
    }

    @Override
    public void loadMenuAndTab(Bundle extras) {
        // The menu load is requested on every call, even with null extras. Unlike handleNewIntent,
        // INTENT_EXTRA_TAG is not handled here.
        new CategoryRepository().loadMenu(menuCallback());
        // Only live and homepage are checked here, and the tab is chosen right after the menu
        // request is issued.
        if (extras != null) {
            if (extras.containsKey("live")) {
                view.showLiveTab();
            } else if (extras.containsKey("homepage")) {
                view.showHomeTab();
            }
        }
    }

    @Override
    public void loadCategory(String categoryId, String title) {
        view.showProgress();
        // Progress stays on through the cached-empty branch until the fallback fetch in
        // categoryCallback finishes.
        new CategoryRepository().loadCachedCategory(categoryId, categoryListCallback(categoryId, title));
    }

    @Override
    public void onDestroy() {
        if (sessionRepository != null) {
            sessionRepository = null;
        }
    }

    @Override
    public void onResume() {
        // A new session repository is created on each resume, before checkSessionCount reads its
        // count through getSessionCount.
        sessionRepository = new SessionRepository();
        checkSessionCount();
    }

    public void requestReviewAtSessionLimit() {
        // The check is inclusive. With a limit of 5, a count of 5 already clears the session and
        // asks for a review. Below the limit nothing happens. sessionRepository must be set, so
        // onResume has to run first.
        if (getSessionCount() >= ApiConstants.SESSION_COUNT_LIMIT)
        {
            // The session is cleared before the review request, so the count restarts and later
            // resumes below the limit do nothing.
            sessionRepository.clearSession();
            view.requestReview();
        }
    }

    /**
     * The returned callback handles the cached result and, when the cache is empty, chains a
     * network request with categoryCallback, keeping categoryId and title for the view.
     */
    private RepositoryCallback categoryListCallback(final String categoryId, final String title) {
        return new RepositoryCallback<ArrayList<Category>>() {
            @Override
            public void onSuccess(ArrayList<Category> data) {
                // Articles of all cached categories are merged in list order, and pagination comes
                // from the last one. Two categories of 10 and 5 articles give one list of 15, with
                // the second category's pagination.
                if (!data.isEmpty()) {
                    ArrayList<Article> retainedSections = new ArrayList();
                    for (int i = 0; i < data.size(); i++) {
                        retainedSections.addAll(data.get(i).getArticles());
                    }
                    // data is non-empty here, so size() - 1 is a valid index.
                    view.showCategoryArticles(retainedSections, categoryId, data.get(data.size() - 1).getPagePagination(), title);
                    view.dismissProgressIfShowing();
                } else {
                    // Nothing cached yet: load the category from the repository
                    new CategoryRepository().loadCategoryPage(categoryId, categoryCallback(categoryId, title), ApiConstants.DEFAULT_PAGE);
                }
            }

            @Override
            public void onError(ErrorType errorCode) {
                // Both failure paths hide progress first, so no spinner stays on screen.
                view.dismissProgressIfShowing();
                view.showError(errorCode);
            }
        };
    }

    @NonNull
    private RepositoryCallback categoryCallback(final String categoryId, final String title) {
        return new RepositoryCallback<Category>() {
            @Override
            public void onError(ErrorType errorCode) {
                view.dismissProgressIfShowing();
                view.onError(errorCode);
            }

            @Override
            public void onSuccess(Category data) {
                view.showCategoryArticles(data.getArticles(), categoryId, data.getPagePagination(), title);
                view.dismissProgressIfShowing();
            }
        };
    }

    @NonNull
    private RepositoryCallback<ArrayList<Object>> itemsCallback(final String query) {
        return new RepositoryCallback<ArrayList<Object>>() {
            @Override
            public void onError(ErrorType errorCode) {
                view.dismissProgressIfShowing();
                view.showError(errorCode);
            }

            @Override
            public void onSuccess(ArrayList<Object> data) {
                // Progress is hidden before the results are shown, the reverse of the category
                // callbacks.
                view.dismissProgressIfShowing();
                view.showSearchResults(data, query);
            }
        };
    }

    @NonNull
    private RepositoryCallback menuCallback() {
        return new RepositoryCallback() {
            @Override
            public void onError(ErrorType errorCode) {
                // The received error code is ignored, and SERVER is always reported.
                view.showError(ErrorType.SERVER);
            }

            @Override
            public void onSuccess(Object jsonMenu) {
                // Example: [A, B, C] becomes [A, radio, B, C, tracking]. An empty menu is shown as
                // an empty list with neither extra entry.
                ArrayList<ItemMenu> menuProducts = new ArrayList<>();
                // The radio entry goes right after the first item, the tracking entry last
                if (!((ArrayList<ItemMenu>) jsonMenu).isEmpty()) {
                    // The first item is removed from the received list itself, so the caller's
                    // list loses it too.
                    menuProducts.add(((ArrayList<ItemMenu>) jsonMenu).get(0));
                    menuProducts.add(createRadioMenu());
                    (((ArrayList<ItemMenu>) jsonMenu)).remove(0);
                    // What is left of the received list after its first item was removed follows
                    // the radio entry, in its original order.
                    menuProducts.addAll((ArrayList<ItemMenu>) jsonMenu);
                    menuProducts.add(createTrackingMenu());
                }
                // Reached on both branches, so an empty response still reaches the view.
                view.showMenuItems(menuProducts);
            }
        };
    }

    public void checkSessionCount() {
        // It only delegates, so the session check runs on every onResume.
        requestReviewAtSessionLimit();
    }

    /**
     * Requires onResume to have run; sessionRepository is null before that and after onDestroy.
     */
    public int getSessionCount() {
        return sessionRepository.getSessionCount();
    }

    /**
     * Both extra entries are identified by category id and have an empty picto and web view.
     */
    private ItemMenu createRadioMenu() {
        // A new item on every call; its title is a fixed French string, while the tracking entry's
        // title comes from resources.
        ItemMenu item = new ItemMenu();
        item.setTitle("écouter la radio");
        item.setCategoryId("dm_service_radio");
        item.setPictoMenu("");
        item.setWebView("");

        return item;
    }

    private ItemMenu createTrackingMenu() {
        ItemMenu item = new ItemMenu();
        // The string is read through the application singleton, so CNewsApplication.getInstance
        // must be set before the menu loads.
        item.setTitle(CNewsApplication.getInstance().getString(R.string.item_menu_tracking));
        item.setCategoryId("dm_service_tracking");
        item.setPictoMenu("");
        item.setWebView("");

        return item;
    }
}
