/*
 * Shared base for the repositories. The constructor pulls the API, settings and database through
 * the application's dependency graph as lazy handles. The helpers map failures onto error types of
 * the callback field, which each subclass sets before starting a request.
 */
package cnews.com.cnews.data.repository;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.db.DatabaseManager;

import dagger.Lazy;

import java.io.IOException;

import api.CnewsApi;

import javax.inject.Inject;

import util.SettingsStore;

import listener.RepositoryCallback;

public abstract class BaseRepository {

    protected RepositoryCallback callback;
    @Inject
    protected Lazy<CnewsApi> apiService;
    @Inject
    protected Lazy<SettingsStore> settingsStore;
    @Inject
    protected Lazy<DatabaseManager> databaseManager;

    public BaseRepository() {
        CNewsApplication.getInstance().getAppComponent().inject ( this );
    }

    /**
     * An IOException, as raised for connection problems, becomes NETWORK; anything else becomes
     * SERVER.
     */
    protected void handleError(Throwable t) {
        //Check exception type
        if (t instanceof IOException) {
            callback.onError(RepositoryCallback.ErrorType.NETWORK);
        } else {
            callback.onError(RepositoryCallback.ErrorType.SERVER);
        }
    }

    protected CnewsApi getApi() {
        return apiService.get();
    }

    protected DatabaseManager getDatabase() {
        return databaseManager.get();
    }

    protected SettingsStore getSettings() {
        return settingsStore.get();
    }

    /**
     * The HTTP code is ignored, so every failed response is reported as SERVER.
     */
    protected void handleServerError(int code) {
        callback.onError(RepositoryCallback.ErrorType.SERVER);
    }

}
