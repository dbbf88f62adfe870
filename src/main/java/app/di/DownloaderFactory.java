/*
 * Connects PicassoModule.provideDownloader to a Dagger Factory. get() delegates to the static
 * provideDownloader, which pulls the client from clientProvider and hands it to
 * proxyProvideDownloader. There the module builds the downloader, and Preconditions.checkNotNull
 * turns a null result into an exception carrying the null-return message.
 */
package app.di;

import javax.inject.Provider;

import com.squareup.picasso.OkHttp3Downloader;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies OkHttp3Downloader via PicassoModule.provideDownloader. The OkHttpClient is requested from its
 * provider on every get(), so this factory caches nothing.
 */
public final class DownloaderFactory implements Factory<OkHttp3Downloader> {
  private final PicassoModule module;

  private final Provider<OkHttpClient> clientProvider;

  public DownloaderFactory(PicassoModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  /**
   * Static entry point for callers that already hold an OkHttpClient; it skips the provider and
   * calls the module directly.
   */
  public static OkHttp3Downloader proxyProvideDownloader(PicassoModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideDownloader(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloaderFactory create(PicassoModule module,
      Provider<OkHttpClient> clientProvider) {
    return new DownloaderFactory(module, clientProvider);
  }

  public static OkHttp3Downloader provideDownloader(PicassoModule instance,
      Provider<OkHttpClient> clientProvider) {
    return proxyProvideDownloader(instance, clientProvider.get());
  }

  @Override
  public OkHttp3Downloader get() {
    return provideDownloader(module, clientProvider);
  }
}
