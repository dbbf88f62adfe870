package app.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import com.squareup.picasso.Picasso;

import e3.a_2;
import okhttp3.OkHttpClient;

@Module(includes = {
        CoreModule.class,
        AppModule.class
        })
public class PicassoModule {
    // A new a_2 wraps whichever OkHttpClient is injected.
    @Provides
    public a_2 provideDownloader(OkHttpClient client){
        return new a_2(client);
    }

    // Each call starts a new builder and returns a new Picasso that holds the given downloader.
    @Provides
    public Picasso providePicasso(Context context, a_2 downloader){
        return new Picasso.Builder(context)
                .d(true)
                .b(downloader)
                .a();
    }
}
