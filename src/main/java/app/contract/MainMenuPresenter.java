/*
 * MenuPresenter implements this contract. onResume and onDestroy bracket its session check, and
 * search and loadCategory start the loads whose results the view shows.
 */
package app.contract;

import android.os.Bundle;

public interface MainMenuPresenter {
    void onResume();

    /**
     * The main screen's intent extras go through handleNewIntent and loadMenuAndTab rather than an
     * onCreate bundle.
     */
    void handleNewIntent(Bundle extras);

    void loadMenuAndTab(Bundle extras);

    void search(String query);

    void loadCategory(String categoryId, String title);

    void onDestroy();
}
