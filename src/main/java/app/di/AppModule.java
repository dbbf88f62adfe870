/*
 * Dagger module that wires networking and storage. The Context from CoreModule gives the cache
 * directory, that directory gives a 10 MB HTTP cache, and both OkHttp clients are built with a
 * cache on it. The API client adds logging and the offline interceptor, then backs the Retrofit
 * CnewsApi with Gson for bodies and RxJava adapters for the Observable methods.
 */
package app.di;

import android.content.Context;

import api.CnewsApi;
import api.NetworkInterceptor;

import cnews.com.cnews.data.db.DatabaseManager;

import dagger.Module;
import dagger.Provides;

import fr.canalplus.itele.R;

import java.io.File;

import javax.inject.Named;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import util.SettingsStore;

@Module(includes = {
        CoreModule.class,
        StoreModule.class
        })
public class AppModule {
    // 10 * 1024 * 1024 = 10,485,760 bytes; the int product fits before it is widened to long, so
    // it cannot overflow.
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    @Provides
    public File provideCacheDir(Context context) {
        // An http subdirectory of the app cache directory, which the system may clear when storage
        // runs low.
        return new File(context.getCacheDir(), "http");
    }

    @Provides
    public Cache provideCache(File cacheDir) {
        return new Cache(cacheDir, CACHE_SIZE);
    }

    // The image loader's client: the shared cache and nothing else.
    @Provides
    @Named("cached")
    public OkHttpClient provideCachedClient(Cache cache) {
        return new OkHttpClient.Builder().cache(cache).build();
    }

    @Provides
    public HttpLoggingInterceptor provideLoggingInterceptor() {
        // BASIC logs request and response lines with sizes and timing, but no headers or bodies.
        return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    @Provides
    public NetworkInterceptor provideNetworkInterceptor(SettingsStore store, Context context) {
        return new NetworkInterceptor(context);
    }

    // The API's client.
    @Provides
    public OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
                                            NetworkInterceptor networkInterceptor, Cache cache) {
        // Application interceptors run in the order they are added, so logging sees a request
        // before the network interceptor changes its cache control.
        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(networkInterceptor)
                .cache(cache)
                .build();
    }

    // The base URL is the api_base_url setting unless the api.base_url system property is set.
    @Provides
    public CnewsApi provideApi(Context context, OkHttpClient client) {
        // Retrofit needs the base URL to end with a slash, or build throws
        // IllegalArgumentException; the Observable methods need the RxJava adapter, and the Call
        // methods need none.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base_url", context.getString(R.string.api_base_url)))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(CnewsApi.class);
    }

    @Provides
    public DatabaseManager provideDatabaseManager(Context context) {
        // The method has no scope annotation, so each injection gets a new DatabaseManager.
        return new DatabaseManager(context);
    }
}
