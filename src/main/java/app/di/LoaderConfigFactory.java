package app.di;

import android.content.Context;

import javax.inject.Provider;

import api.NetworkInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import util.ImageStore;

/**
 * Despite the name, this yields a NetworkInterceptor, built by AppModule.provideLoaderConfig from
 * an ImageStore and a Context.
 */
public final class LoaderConfigFactory implements Factory<NetworkInterceptor> {
  private final AppModule module;

  private final Provider<ImageStore> storeProvider;

  private final Provider<Context> contextProvider;

  public LoaderConfigFactory(AppModule module, Provider<ImageStore> storeProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
  }

  public static NetworkInterceptor proxyProvideLoaderConfig(AppModule instance,
      ImageStore store, Context context) {
    return Preconditions.checkNotNull(instance.provideLoaderConfig(store, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoaderConfigFactory create(AppModule module, Provider<ImageStore> storeProvider,
      Provider<Context> contextProvider) {
    return new LoaderConfigFactory(module, storeProvider, contextProvider);
  }

  public static NetworkInterceptor provideLoaderConfig(AppModule instance,
      Provider<ImageStore> storeProvider, Provider<Context> contextProvider) {
    // Arguments are evaluated left to right, so the store is requested before the context. If the
    // store provider throws, the context provider is never called.
    return proxyProvideLoaderConfig(instance, storeProvider.get(), contextProvider.get());
  }

  @Override
  public NetworkInterceptor get() {
    return provideLoaderConfig(module, storeProvider, contextProvider);
  }
}
