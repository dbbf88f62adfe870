/*
 * Factory for the network interceptor. Each get pulls a SettingsStore and a Context from their
 * providers and passes them to the module's provide method, so every get yields a new interceptor.
 * The static helpers build one either from a module and providers or from ready values, and the
 * proxy rejects a null result.
 */
package app.di;

import android.content.Context;

import javax.inject.Provider;

import api.NetworkInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import util.SettingsStore;

/**
 * Supplies the NetworkInterceptor built by AppModule.provideNetworkInterceptor from a SettingsStore
 * and a Context.
 */
public final class NetworkInterceptorFactory implements Factory<NetworkInterceptor> {
  private final AppModule module;

  private final Provider<SettingsStore> storeProvider;

  private final Provider<Context> contextProvider;

  public NetworkInterceptorFactory(AppModule module, Provider<SettingsStore> storeProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
  }

  public static NetworkInterceptor proxyProvideNetworkInterceptor(AppModule instance,
      SettingsStore store, Context context) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideNetworkInterceptor(store, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkInterceptorFactory create(AppModule module, Provider<SettingsStore> storeProvider,
      Provider<Context> contextProvider) {
    // create only stores the three references; no provider is called until get.
    return new NetworkInterceptorFactory(module, storeProvider, contextProvider);
  }

  public static NetworkInterceptor provideNetworkInterceptor(AppModule instance,
      Provider<SettingsStore> storeProvider, Provider<Context> contextProvider) {
    // Arguments are evaluated left to right, so the store is requested before the context. If the
    // store provider throws, the context provider is never called.
    return proxyProvideNetworkInterceptor(instance, storeProvider.get(), contextProvider.get());
  }

  @Override
  public NetworkInterceptor get() {
    return provideNetworkInterceptor(module, storeProvider, contextProvider);
  }
}
