/*
 * Fills the three lazy dependency fields of a BaseRepository from providers passed to the
 * constructor. injectMembers takes one value from each provider and assigns it through the static
 * setters. Those setters write the protected fields directly, which works because this class is in
 * the same package.
 */
package cnews.com.cnews.data.repository;

import cnews.com.cnews.data.db.DatabaseManager;

import dagger.Lazy;
import dagger.MembersInjector;

import javax.inject.Provider;

import api.CnewsApi;

import util.SettingsStore;

public final class BaseRepositoryMembersInjector
        implements MembersInjector<BaseRepository> {
    private final Provider<Lazy<CnewsApi>> apiServiceProvider;

    private final Provider<Lazy<SettingsStore>> settingsStoreProvider;

    private final Provider<Lazy<DatabaseManager>> databaseManagerProvider;

    public BaseRepositoryMembersInjector(
            Provider<Lazy<CnewsApi>> apiServiceProvider,
            Provider<Lazy<SettingsStore>> settingsStoreProvider,
            Provider<Lazy<DatabaseManager>> databaseManagerProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.databaseManagerProvider = databaseManagerProvider;
    }

    @Override
    public void injectMembers(BaseRepository instance) {
        // Each call takes a value from its provider. The Lazy wrappers delay creating the API,
        // settings and database objects until a repository first calls get on them.
        injectApiService(instance, apiServiceProvider.get());
        injectSettings(instance, settingsStoreProvider.get());
        injectDatabase(instance, databaseManagerProvider.get());
    }

    public static void injectApiService(
            BaseRepository instance, Lazy<CnewsApi> apiService) {
        instance.apiService = apiService;
    }

    public static void injectSettings(
            BaseRepository instance, Lazy<SettingsStore> settingsStore) {
        instance.settingsStore = settingsStore;
    }

    public static void injectDatabase(
            BaseRepository instance, Lazy<DatabaseManager> databaseManager) {
        instance.databaseManager = databaseManager;
    }
}
