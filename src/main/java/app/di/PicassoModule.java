/*
 * Supplies Picasso and its downloader; the downloader wraps the OkHttpClient bound under the name
 * "cached", and the included CoreModule and AppModule contribute their bindings.
 */
package app.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import com.squareup.picasso.Picasso;

import com.squareup.picasso.OkHttp3Downloader;

import javax.inject.Named;

import okhttp3.OkHttpClient;

@Module(includes = {
        CoreModule.class,
        AppModule.class
        })
public class PicassoModule {
    // A new OkHttp3Downloader wraps whichever OkHttpClient is injected.
    @Provides
    public OkHttp3Downloader provideDownloader(@Named("cached") OkHttpClient client){
        return new OkHttp3Downloader(client);
    }

    @Provides
    public Picasso providePicasso(Context context, OkHttp3Downloader downloader){
        // Each call builds a new Picasso with logging enabled, downloading through the injected
        // downloader.
        return new Picasso.Builder(context)
                .loggingEnabled(true)
                .downloader(downloader)
                .build();
    }
}
