/*
 * Supplies an OkHttp Cache: get() pulls a File from fileProvider and passes it to
 * AppModule.provideCache, and nothing is stored between calls. A null from the module triggers a
 * NullPointerException from Preconditions.checkNotNull with the null-return message.
 */
package app.di;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CacheFactory implements Factory<Cache> {
  private final AppModule module;

  private final Provider<File> fileProvider;

  public CacheFactory(AppModule module, Provider<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  /**
   * Callers that already hold the File can use this directly; the module runs first, then the null
   * check.
   */
  public static Cache proxyProvideCache(AppModule instance, File file) {
    return Preconditions.checkNotNull(instance.provideCache(file), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CacheFactory create(AppModule module, Provider<File> fileProvider) {
    return new CacheFactory(module, fileProvider);
  }

  public static Cache provideCache(AppModule instance, Provider<File> fileProvider) {
    return proxyProvideCache(instance, fileProvider.get());
  }

  @Override
  public Cache get() {
    return provideCache(module, fileProvider);
  }
}
