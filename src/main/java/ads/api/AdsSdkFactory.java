/*
 * Thin wrapper over IMA's ImaSdkFactory in which each create method forwards to IMA, plus a lazily
 * built shared executor. Callers reach it through getInstance, which builds the instance on its
 * first call. createAdDisplayContainer is static and checks both arguments for null before
 * forwarding, while the instance creators forward their arguments unchecked.
 */
package ads.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction;
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide factory for ad SDK objects; one lazily created instance holds the executor.
 */
public class AdsSdkFactory {
    /**
     * Shared instance, set on the first getInstance call and never cleared in this class.
     */
    @Nullable
    private static AdsSdkFactory instance;

    /**
     * Null until getExecutorService is first called, after which it holds the same pool for this
     * factory's lifetime.
     */
    @Nullable
    private ExecutorService executorService;

    private AdsSdkFactory() {
    }

    @NonNull
    public static AdsSdkFactory getInstance() {
        // Created only on the first call, so later calls return the same object.
        if (instance == null) {
            instance = new AdsSdkFactory();
        }
        return instance;
    }

    /**
     * VideoAdPlayer here is the imported IMA player type, not ads.api.VideoAdPlayer, because the
     * single-type import shadows the same-package interface.
     */
    @NonNull
    public static AdDisplayContainer createAdDisplayContainer(@NonNull ViewGroup viewGroup, @NonNull VideoAdPlayer player) {
        // Both arguments are checked up front, so a null fails here with NullPointerException
        // rather than inside IMA.
        Objects.requireNonNull(viewGroup);
        Objects.requireNonNull(player);
        return ImaSdkFactory.createAdDisplayContainer(viewGroup, player);
    }

    /**
     * Despite its name, this returns IMA's AdsRenderingSettings, not the ads.api
     * AdsRenderingOptions interface.
     */
    @NonNull
    public AdsRenderingSettings createAdsRenderingOptions() {
        return ImaSdkFactory.getInstance().createAdsRenderingSettings();
    }

    /**
     * Returns IMA's AdsRequest, not ads.api.AdsRequest, because the explicit import shadows the
     * same-package type.
     */
    @NonNull
    public AdsRequest createAdsRequest() {
        return ImaSdkFactory.getInstance().createAdsRequest();
    }

    @NonNull
    public ImaSdkSettings createSettings() {
        return ImaSdkFactory.getInstance().createImaSdkSettings();
    }

    @NonNull
    public AdsLoader createLoader(@NonNull Context context, @NonNull ImaSdkSettings imaSettings, @NonNull AdDisplayContainer adDisplayContainer) {
        return ImaSdkFactory.getInstance().createAdsLoader(context, imaSettings, adDisplayContainer);
    }

    /**
     * detailedReason may be null and is passed to IMA unchanged.
     */
    @NonNull
    public FriendlyObstruction createFriendlyObstruction(@NonNull View view, @NonNull FriendlyObstructionPurpose purpose, @Nullable String detailedReason) {
        return ImaSdkFactory.getInstance().createFriendlyObstruction(view, purpose, detailedReason);
    }

    @ShowFirstParty
    @NonNull
    public final ExecutorService getExecutorService() {
        // One cached thread pool, created on first use.
        if (this.executorService == null) {
            ThreadFactoryBuilder threadFactoryBuilder = new ThreadFactoryBuilder();
            // Threads get the names imasdk-0, imasdk-1 and so on, numbered in creation order.
            threadFactoryBuilder.setNameFormat("imasdk-%d");
            // A cached pool reuses idle threads, adds new ones without limit when all are busy,
            // and ends threads that stay idle for sixty seconds.
            this.executorService = Executors.newCachedThreadPool(threadFactoryBuilder.build());
        }
        return this.executorService;
    }
}
