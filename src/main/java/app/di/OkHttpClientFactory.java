/*
 * Assembles an OkHttpClient through AppModule.provideOkHttpClient from three injected
 * dependencies. get() calls the static provideOkHttpClient, which resolves the logging
 * interceptor, network interceptor and cache providers. proxyProvideOkHttpClient then hands the
 * three instances to the module and checks the result for null. The factory keeps only the module
 * and its three providers, so each get() repeats all three lookups.
 */
package app.di;

import javax.inject.Provider;

import api.NetworkInterceptor;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Builds the OkHttpClient from a logging interceptor, a NetworkInterceptor and a Cache.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  private final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(AppModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider, Provider<Cache> cacheProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, loggingInterceptorProvider, networkInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(AppModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider, Provider<Cache> cacheProvider) {
    // Java evaluates arguments left to right, so the logging interceptor provider is queried first
    // and the cache provider last. An exception from an earlier provider means the later ones are
    // never called.
    return proxyProvideOkHttpClient(module, loggingInterceptorProvider.get(), networkInterceptorProvider.get(), cacheProvider.get());
  }

  public static OkHttpClientFactory create(AppModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider, Provider<Cache> cacheProvider) {
    return new OkHttpClientFactory(module, loggingInterceptorProvider, networkInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(AppModule instance,
      HttpLoggingInterceptor loggingInterceptor, NetworkInterceptor networkInterceptor, Cache cache) {
    // A null from the module becomes a NullPointerException here instead of being returned.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(loggingInterceptor, networkInterceptor, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
