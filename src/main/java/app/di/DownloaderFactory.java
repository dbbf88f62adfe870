package app.di;

import javax.inject.Provider;

import e3.a_2;
import okhttp3.OkHttpClient;
import q3.b_2;
import q3.c;

/**
 * Supplies a_2 via PicassoModule.provideDownloader. The OkHttpClient is requested from its
 * provider on every get(), so this factory caches nothing.
 */
public final class DownloaderFactory implements c<a_2> {
  private final PicassoModule module;

  private final Provider<OkHttpClient> clientProvider;

  public DownloaderFactory(PicassoModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static a_2 proxyProvideDownloader(PicassoModule instance,
      OkHttpClient client) {
    return b_2.c(instance.provideDownloader(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloaderFactory create(PicassoModule module,
      Provider<OkHttpClient> clientProvider) {
    return new DownloaderFactory(module, clientProvider);
  }

  public static a_2 provideDownloader(PicassoModule instance,
      Provider<OkHttpClient> clientProvider) {
    return proxyProvideDownloader(instance, clientProvider.get());
  }

  @Override
  public a_2 get() {
    return provideDownloader(module, clientProvider);
  }
}
