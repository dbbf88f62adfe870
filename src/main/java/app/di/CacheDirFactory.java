package app.di;

import android.content.Context;

import java.io.File;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies the cache directory from AppModule.provideCacheDir. The Context is fetched anew on
 * every get(), and the module's result goes through Preconditions.checkNotNull with the null-return message.
 */
public final class CacheDirFactory implements Factory<File> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public CacheDirFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static File proxyProvideCacheDir(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideCacheDir(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CacheDirFactory create(AppModule module, Provider<Context> contextProvider) {
    return new CacheDirFactory(module, contextProvider);
  }

  public static File provideCacheDir(AppModule instance, Provider<Context> contextProvider) {
    return proxyProvideCacheDir(instance, contextProvider.get());
  }

  @Override
  public File get() {
    return provideCacheDir(module, contextProvider);
  }
}
