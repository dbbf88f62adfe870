/*
 * Produces an OkHttpClient from AppModule.provideCachedClient, giving it the Cache obtained from
 * cacheProvider at call time. get() goes through provideCachedClient, which resolves the provider,
 * then through proxyProvideCachedClient, which calls the module and rejects a null result.
 */
package app.di;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CachedClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Cache> cacheProvider;

  public CachedClientFactory(AppModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  public static OkHttpClient proxyProvideCachedClient(AppModule instance, Cache cache) {
    return Preconditions.checkNotNull(instance.provideCachedClient(cache), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CachedClientFactory create(AppModule module, Provider<Cache> cacheProvider) {
    return new CachedClientFactory(module, cacheProvider);
  }

  /**
   * cacheProvider.get() is called once per invocation; whether that yields the same Cache each
   * time depends on the provider passed in.
   */
  public static OkHttpClient provideCachedClient(AppModule instance,
      Provider<Cache> cacheProvider) {
    return proxyProvideCachedClient(instance, cacheProvider.get());
  }

  @Override
  public OkHttpClient get() {
    return provideCachedClient(module, cacheProvider);
  }
}
