/*
 * Connects StoreModule.provideStore to a Dagger Factory<SettingsStore>. get() calls the static
 * provideStore, which resolves the Context, and then proxyProvideStore invokes the module and
 * rejects a null result with the null-return message.
 */
package app.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import util.SettingsStore;

/**
 * Supplies SettingsStore via StoreModule.provideStore. Nothing is cached here: every get() fetches
 * the Context again and builds another store.
 */
public final class StoreFactory implements Factory<SettingsStore> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  public StoreFactory(StoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Callers that already hold a Context can use this without a provider. The same null check
   * applies, so a null store throws a NullPointerException instead of being returned.
   */
  public static SettingsStore proxyProvideStore(StoreModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StoreFactory create(StoreModule module, Provider<Context> contextProvider) {
    return new StoreFactory(module, contextProvider);
  }

  public static SettingsStore provideStore(StoreModule instance, Provider<Context> contextProvider) {
    return proxyProvideStore(instance, contextProvider.get());
  }

  @Override
  public SettingsStore get() {
    return provideStore(module, contextProvider);
  }
}
