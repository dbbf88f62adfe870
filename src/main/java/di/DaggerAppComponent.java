/*
 * Wires the app's dependencies by hand: initialize creates every provider once, in dependency
 * order, and each inject method passes the instance to a members injector that sets its fields
 * from those providers. Scoped objects are wrapped in DoubleCheck, which creates each one lazily
 * on the first get and then returns the same instance. Only CoreModule comes from the builder; the
 * other modules are created inside initialize, and the Context reaches every factory through
 * CoreModule.provideContext.
 */
package di;

import android.content.Context;

import api.CnewsApi;

import app.di.AppModule;
import app.di.CacheDirFactory;
import app.di.CacheFactory;
import app.di.CachedClientFactory;
import app.di.CoreModule;
import app.di.DownloaderFactory;
import app.di.NetworkInterceptorFactory;
import app.di.LoggingInterceptorFactory;
import app.di.OkHttpClientFactory;
import app.di.PicassoFactory;
import app.di.PicassoModule;
import app.di.StoreFactory;
import app.di.StoreModule;

import cnews.com.cnews.adapter.holder.BaseHolder;
import cnews.com.cnews.adapter.holder.BaseHolder_MembersInjector;
import cnews.com.cnews.data.db.DatabaseManager;
import cnews.com.cnews.data.repository.BaseRepository;
import cnews.com.cnews.data.repository.BaseRepositoryMembersInjector;
import cnews.com.cnews.ui.activity.BaseActivity_MembersInjector;
import cnews.com.cnews.ui.activity.YoutubeArticleDetailsActivity;
import cnews.com.cnews.ui.activity.YoutubeArticleDetailsActivity_MembersInjector;
import cnews.com.cnews.ui.fragment.BaseFragment;
import cnews.com.cnews.ui.fragment.BaseFragment_MembersInjector;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import util.SettingsStore;

/**
 * The built AppComponent. The cache, both clients, Picasso, the settings store, the database and
 * the API are made once and shared; the other bindings are made anew on each request.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Scoped: the same SettingsStore goes to the repositories, the network interceptor and
   * settingsStore().
   */
  private Provider<SettingsStore> settingsStoreProvider;

  /**
   * Scoped: databaseManager() and every repository share one DatabaseManager.
   */
  private Provider<DatabaseManager> databaseManagerProvider;

  private MembersInjector<BaseRepository> baseRepositoryMembersInjector;

  private MembersInjector<cnews.com.cnews.ui.activity.BaseActivity> baseActivityMembersInjector;

  private MembersInjector<YoutubeArticleDetailsActivity> youtubeArticleDetailsActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseHolder> baseHolderMembersInjector;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    AppModule appModule = new AppModule();
    PicassoModule picassoModule = new PicassoModule();
    // Not scoped: provideContext is called on every get, and what it returns is up to CoreModule.
    Provider<Context> contextProvider = builder.coreModule::provideContext;
    // Built before the clients because the network interceptor factory needs it.
    this.settingsStoreProvider = DoubleCheck.provider(StoreFactory.create(new StoreModule(), contextProvider));
    // A single Cache, built in the directory from CacheDirFactory, is shared by both clients
    // below.
    Provider<Cache> cacheProvider = DoubleCheck.provider(CacheFactory.create(appModule, CacheDirFactory.create(appModule, contextProvider)));
    // The interceptor factories are unscoped, but this client is built only once, so each
    // interceptor is also made only once.
    Provider<OkHttpClient> okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(appModule,
        LoggingInterceptorFactory.create(appModule), NetworkInterceptorFactory.create(appModule, settingsStoreProvider, contextProvider), cacheProvider));
    // Picasso downloads through this second client, which is given only the shared cache.
    Provider<OkHttpClient> cachedClientProvider = DoubleCheck.provider(CachedClientFactory.create(appModule, cacheProvider));
    Provider<Picasso> picassoProvider = DoubleCheck.provider(PicassoFactory.create(picassoModule, contextProvider,
        DownloaderFactory.create(picassoModule, cachedClientProvider)));
    // Not scoped here; it is wrapped in DoubleCheck where the repository injector is built, so one
    // CnewsApi is made, on first use, with the main client.
    Provider<CnewsApi> apiProvider = () -> appModule.provideApi(contextProvider.get(), okHttpClientProvider.get());
    Provider<DatabaseManager> databaseProvider = () -> appModule.provideDatabaseManager(contextProvider.get());
    this.databaseManagerProvider = DoubleCheck.provider(databaseProvider);
    // ProviderOfLazy gives each repository a Lazy, so the API, the settings store and the database
    // are resolved only when a repository first calls get on them.
    this.baseRepositoryMembersInjector = new BaseRepositoryMembersInjector(ProviderOfLazy.create(DoubleCheck.provider(apiProvider)),
        ProviderOfLazy.create(settingsStoreProvider), ProviderOfLazy.create(databaseManagerProvider));
    // All four screen and holder injectors share the one Picasso instance.
    this.baseActivityMembersInjector = new BaseActivity_MembersInjector(picassoProvider);
    this.youtubeArticleDetailsActivityMembersInjector = new YoutubeArticleDetailsActivity_MembersInjector(picassoProvider);
    this.baseFragmentMembersInjector = new BaseFragment_MembersInjector(picassoProvider);
    this.baseHolderMembersInjector = new BaseHolder_MembersInjector(picassoProvider);
  }

  @Override
  public void inject(BaseRepository repository) {
    baseRepositoryMembersInjector.injectMembers(repository);
  }

  @Override
  public void inject(cnews.com.cnews.ui.activity.BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(YoutubeArticleDetailsActivity activity) {
    youtubeArticleDetailsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseHolder holder) {
    baseHolderMembersInjector.injectMembers(holder);
  }

  @Override
  public DatabaseManager databaseManager() {
    return databaseManagerProvider.get();
  }

  @Override
  public SettingsStore settingsStore() {
    return settingsStoreProvider.get();
  }

  public static final class Builder {
    private CoreModule coreModule;

    private Builder() {
    }

    /**
     * A null module fails here with an exception rather than later, in build.
     */
    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when coreModule was never set, because every provider that
      // needs a Context reads it.
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      return new DaggerAppComponent(this);
    }
  }
}
