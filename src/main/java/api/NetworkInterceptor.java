/*
 * Rewrites a request to accept only a cached answer whenever the device reports no connected
 * network, and passes it through unchanged otherwise. The check runs on every request, so it
 * follows the current network state.
 */
package api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the device has no network, asks for the cached response only (Cache-Control
 * only-if-cached), so the cache answers instead of a failing connection.
 */
public class NetworkInterceptor implements Interceptor {

    private final Context context;

    public NetworkInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!isConnected()) {
            // With only-if-cached and no stored entry, OkHttp answers with a 504 response instead
            // of using the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
