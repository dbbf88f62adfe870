package ads.api;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.impl.AdsRequestImpl;
import com.google.ads.interactivemedia.v3.impl.ImaSdkSettingsImpl;
import com.google.ads.interactivemedia.v3.impl.data.zzbg;
import com.google.ads.interactivemedia.v3.impl.data.zzbh;
import com.google.ads.interactivemedia.v3.impl.data.zzh;
import com.google.ads.interactivemedia.v3.impl.u1_2;
import com.google.ads.interactivemedia.v3.impl.x0_2;
import com.google.ads.interactivemedia.v3.internal.zzahe;
import com.google.ads.interactivemedia.v3.internal.zzahf;
import com.google.ads.interactivemedia.v3.internal.zzahh;
import com.google.ads.interactivemedia.v3.internal.zzfe;
import com.google.ads.interactivemedia.v3.internal.zzff;
import com.google.ads.interactivemedia.v3.internal.zzfj;
import com.google.ads.interactivemedia.v3.internal.zzgf;
import com.google.ads.interactivemedia.v3.internal.zzvd;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.display.DisplayContainer;

/**
 * Process-wide factory for ad SDK objects; one lazily created instance holds the loader counter
 * and executor.
 */
public class AdsSdkFactory {
    @Nullable
    private static AdsSdkFactory instance;
    private static final zzff zzffHelper = new zzff();
    private int nextLoaderId = 0;

    @Nullable
    private ExecutorService executorService;

    private AdsSdkFactory() {
    }

    @NonNull
    public static AdsSdkFactory getInstance() {
        // Created on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new AdsSdkFactory();
        }
        return instance;
    }

    /**
     * Static, unlike the other creators; a null argument throws NullPointerException before
     * anything is built.
     */
    @NonNull
    public static VideoAdContainer createAdsManagerLoader(@NonNull ViewGroup viewGroup, @NonNull DisplayContainer displayContainer) {
        Objects.requireNonNull(viewGroup);
        Objects.requireNonNull(displayContainer);
        return new x0_2(viewGroup, displayContainer);
    }

    @NonNull
    public AdsRenderingOptions createAdsRenderingOptions() {
        return new zzh();
    }

    @NonNull
    public AdsRequest createAdsRequest() {
        return new AdsRequestImpl();
    }

    @NonNull
    public ImaSettings createSettings() {
        return new ImaSdkSettingsImpl();
    }

    @NonNull
    public AdLoaderSource createLoader(@NonNull Context context, @NonNull ImaSettings imaSettings, @NonNull VideoAdContainer videoAdContainer) {
        // zzgf.a derives the loader URI from the settings and this app's package name.
        return buildLoader(
                context,
                zzgf.a(imaSettings, context.getPackageName()),
                imaSettings,
                videoAdContainer,
                getExecutorService());
    }

    @NonNull
    public CompanionSlot createCompanionSlot(@NonNull View view, @NonNull CompanionType companionType, @Nullable String str) {
        zzbg slotBuilder = zzbh.c();
        slotBuilder.a(view);
        slotBuilder.c(companionType);
        slotBuilder.b(str);
        return slotBuilder.build();
    }

    private AdLoaderSource buildLoader(Context context, Uri uri, ImaSettings imaSettings, AdContainer adContainer, ExecutorService executorService) {
        u1_2 loader;
        // Taken before any setup, so the recorded timing covers the whole loader build.
        long currentTimeMillis = System.currentTimeMillis();
        zzfe loaderSetup = zzffHelper.a(context, uri, imaSettings.getTestingConfig(), executorService);
        // Post-increment gives the first loader id 0, the next 1, and so on.
        zzfj loaderSession = new zzfj(this.nextLoaderId++);
        loaderSession.e(loaderSetup.d());
        loader = u1_2.f(loaderSetup.b(), context, imaSettings, adContainer, loaderSession, loaderSetup.e());
        // Records how long creating the loader took.
        zzahh timingLog = loaderSession.b();
        zzahe timingEntry = zzahf.E();
        // Start is the time captured on entry and end is now; 1000 and 1042 mark a 42 ms build.
        timingEntry.u(currentTimeMillis);
        timingEntry.t(System.currentTimeMillis());
        timingLog.u(timingEntry);
        return loader;
    }

    @ShowFirstParty
    @NonNull
    public final ExecutorService getExecutorService() {
        // One cached thread pool, created on first use, is shared by every loader this factory
        // builds.
        if (this.executorService == null) {
            zzvd threadFactoryBuilder = new zzvd();
            threadFactoryBuilder.a("imasdk-%d");
            this.executorService = Executors.newCachedThreadPool(threadFactoryBuilder.b());
        }
        return this.executorService;
    }
}
