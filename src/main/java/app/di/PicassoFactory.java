/*
 * Supplies a Picasso instance from PicassoModule.providePicasso. On each get(), the static
 * providePicasso fetches a Context and then an OkHttp3Downloader from their providers.
 * proxyProvidePicasso passes both to the module and throws a NullPointerException with the
 * null-return message if the module returns null. The factory itself stores no Picasso.
 */
package app.di;

import android.content.Context;

import javax.inject.Provider;

import com.squareup.picasso.Picasso;

import com.squareup.picasso.OkHttp3Downloader;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class PicassoFactory implements Factory<Picasso> {
  private final PicassoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttp3Downloader> downloaderProvider;

  public PicassoFactory(PicassoModule module, Provider<Context> contextProvider,
      Provider<OkHttp3Downloader> downloaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.downloaderProvider = downloaderProvider;
  }

  public static Picasso proxyProvidePicasso(PicassoModule instance, Context context,
      OkHttp3Downloader downloader) {
    return Preconditions.checkNotNull(instance.providePicasso(context, downloader), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PicassoFactory create(PicassoModule module, Provider<Context> contextProvider,
      Provider<OkHttp3Downloader> downloaderProvider) {
    return new PicassoFactory(module, contextProvider, downloaderProvider);
  }

  public static Picasso providePicasso(PicassoModule instance, Provider<Context> contextProvider,
      Provider<OkHttp3Downloader> downloaderProvider) {
    // The Context provider is called before the downloader provider because Java evaluates
    // arguments left to right.
    return proxyProvidePicasso(instance, contextProvider.get(), downloaderProvider.get());
  }

  @Override
  public Picasso get() {
    return providePicasso(module, contextProvider, downloaderProvider);
  }
}
