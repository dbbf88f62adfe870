/*
 * Sets up process-wide state when the app starts: it builds the dependency component first, then
 * configures Batch push, the WebView data directory, Taboola, Didomi consent, AT Internet tracking
 * and Google Mobile Ads in that order, and counts the session. Crashlytics collection is decided
 * only after Didomi reports ready. It is decided again on each consent change through
 * ConsentChangedListener, based on one Didomi vendor's status. The class is also its own activity
 * lifecycle observer: it saves the time each activity stops and hands that time to AppState when
 * one starts. Other code reaches it through the static instance to send screen views and to read
 * the database and settings objects.
 */
package cnews.com.cnews;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import di.AppComponent;
import di.DaggerAppComponent;
import app.di.CoreModule;

import cnews.com.cnews.data.db.DatabaseManager;
import cnews.com.cnews.data.model.live.Live;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.radio.RadioManager;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.AbstractScreen;
import com.atinternet.tracker.Privacy;
import com.atinternet.tracker.Tracker;
import com.batch.android.Batch;
import com.batch.android.BatchActivityLifecycleHelper;
import com.batch.android.Config;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taboola.android.PublisherInfo;
import com.taboola.android.Taboola;
import com.taboola.android.js.TaboolaJs;

import fr.canalplus.itele.R;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;

import java.util.HashMap;
import java.util.Objects;

import util.AppState;
import util.SettingsStore;
import util.Logger;

import push.PushNotificationInterceptor;

public class CNewsApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    private static final String logTag = CNewsApplication.class.getSimpleName();

    /**
     * Set at the start of onCreate, so getInstance returns null until the application object has
     * been created.
     */
    private static CNewsApplication instance;
    private AppComponent appComponent;

    /**
     * Created in onCreate by initAtInternetTracker; trackScreen creates it again if it is still
     * null.
     */
    private Tracker tracker;

    public static CNewsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // Built before anything below, because getPreferences() and getDatabaseManager() read
        // appComponent and countSession and the lifecycle callbacks depend on it.
        appComponent = DaggerAppComponent.builder()
                .coreModule(new CoreModule(this))
                .build();

        initBatch();
        registerActivityLifecycleCallbacks(this);

        initWebViewDataDirectory();

        initTaboola();

        initDidomi();

        initAtInternetTracker();

        initAdMob();

        countSession();
    }

    /**
     * Follows Didomi's current user status down to the given vendor's enabled flag. Any exception
     * along that chain, such as the one a missing vendor entry causes, is swallowed and gives
     * false, so a vendor counts as disabled unless its consent can actually be read.
     */
    private boolean isVendorEnabled(String vendorId) {
        try {
            return Didomi.getInstance()
                    .getCurrentUserStatus()
                    .getVendors()
                    .get(vendorId)
                    .getEnabled();
        } catch (Exception ignored) {}

        return false;
    }

    private void initWebViewDataDirectory() {
        // From API 28, several processes cannot share one WebView data directory. When the app
        // runs in a process other than the main one, whose name equals the package name, the
        // process name is used as a suffix to give it its own directory. The SDK check comes first
        // because Application.getProcessName only exists from API 28.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && !Objects.equals(getPackageName(), Application.getProcessName())) {
            WebView.setDataDirectorySuffix(Application.getProcessName());
        }
    }

    private void initAtInternetTracker() {
        //this is to handle the default case where the Visitor Mode is none
        if (Privacy.VisitorMode.None.name().equals(Privacy.getVisitorModeString())) {
            Privacy.setVisitorMode(Privacy.VisitorMode.Exempt);
        }

        // Adds stc/device to the parameters kept for the Exempt visitor mode, which is the mode
        // set just above when none had been chosen.
        Privacy.extendIncludeBufferForVisitorMode("Exempt","stc/device");

        tracker = ATInternet
                .getInstance()
                .getTracker("cnewsTracker", new HashMap<String, Object>() {{
                    put("log", "logc412");
                    put("logSSL", "logs1412");
                    put("domain", "xiti.com");
                    put("pixel_path", "/hit.xiti");
                    put("site", "YOUR_AT_INTERNET_SITE_ID");
                    put("identifier", "androidId");
                }});
    }

    /**
     * Configures Batch before anything else uses it, then registers its lifecycle helper ahead of
     * this class's own callbacks. The push channel id is overridden with the app_name string, and
     * incoming pushes go through PushNotificationInterceptor.
     */
    private void initBatch() {
        Batch.setConfig(new Config("YOUR_BATCH_API_KEY"));
        Batch.Push.getChannelsManager().setChannelIdOverride(getString(R.string.app_name));

        Batch.Push.setNotificationInterceptor(new PushNotificationInterceptor());

        registerActivityLifecycleCallbacks(new BatchActivityLifecycleHelper());
    }

    /**
     * If initialize or onReady throws, the error is only logged and no ready callback is
     * registered, so initCrashlytics is never reached from this path.
     */
    private void initDidomi() {
        try {
            Didomi.getInstance().initialize(
                    this,
                    new DidomiInitializeParameters(
                            "YOUR_DIDOMI_API_KEY",
                            null,
                            null,
                            null,
                            false,
                            null,
                            "YOUR_DIDOMI_NOTICE_ID"));

            Didomi.getInstance().onReady(this::onDidomiReady);
        } catch (Exception e) {
            Logger.error(logTag, "Error while initializing the Didomi SDK", e);
        }
    }

    /**
     * Applies the current consent to Crashlytics first, so collection is set even if no change
     * event ever fires. It then listens for later consent changes.
     */
    private void onDidomiReady() {
        Logger.debug(logTag, "The Didomi SDK is ready");

        initCrashlytics();

        Didomi.getInstance().addEventListener(new ConsentChangedListener(this));
    }

    /**
     * Collection is set explicitly in both branches, so consent that is withdrawn after being
     * given turns collection off again when this runs next.
     */
    private void initCrashlytics() {
        if (isCrashlyticsEnabled()) {
            Logger.debug(logTag, "Crashlytics start init");
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } else {
            Logger.debug(logTag, "disable Crashlytics");
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        }
    }

    /**
     * Static package-level bridge that lets ConsentChangedListener, in the same package, reach the
     * private initCrashlytics.
     */
    static void initCrashlyticsFromConsent(CNewsApplication application) {
        application.initCrashlytics();
    }

    /**
     * Crashlytics depends on a single Didomi vendor id and counts as disabled whenever
     * isVendorEnabled cannot read that vendor.
     */
    private boolean isCrashlyticsEnabled() {
        return isVendorEnabled("firebasec-yFwrAe3b");
    }

    private void initTaboola() {
        Taboola.init(new PublisherInfo("YOUR_TABOOLA_PUBLISHER_ID"));
        TaboolaJs.getInstance().init(getApplicationContext());
    }

    /**
     * Any mode other than OptOut, including Exempt, switches to OptOut; only OptOut switches back
     * to OptIn.
     */
    public void toggleVisitorOptOut() {
        if (Privacy.VisitorMode.OptOut.name().equals(Privacy.getVisitorModeString())) {
            Privacy.setVisitorOptIn();
        } else {
            Privacy.setVisitorOptOut();
        }
    }

    /**
     * Returns a new anonymous HashMap on each call, holding a device label and a nested certif
     * map. The tablet variant below has the same shape and differs only in its values.
     */
    private HashMap<String, Object> getSmartphoneCustomObjects() {
        return new HashMap<String, Object>() {
            {
                put("device", "APPsmartphone");
                put("certif", new HashMap<String, String>() {
                    {
                        put("device", "smartphone");
                        put("platform", "app");
                    }
                });
            }
        };
    }

    private HashMap<String, Object> getTabletCustomObjects() {
        return new HashMap<String, Object>() {
            {
                put("device", "APPtablet");
                put("certif", new HashMap<String, String>() {
                    {
                        put("device", "tablet");
                        put("platform", "app");
                    }
                });
            }
        };
    }

    private void initAdMob() {
        // The completion callback only logs; nothing in this class waits for it.
        MobileAds.initialize(this, CNewsApplication::onAdsInitialized);
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        Logger.debug(logTag, "Google ad manager initialized successfully");
    }

    /**
     * Runs once per onCreate, that is, once per process start; the counting itself is done by
     * SettingsStore.
     */
    private void countSession() {
        getPreferences().countSession();
    }

    /**
     * Track a screen view
     **/
    public void trackScreen(String name) {
        if (tracker == null) {
            initAtInternetTracker();
        }

        AbstractScreen screen = tracker.Screens().add(name);

        // The isTablet resource flag decides which custom objects go with the view, and sendView
        // then sends the screen hit.
        if (getResources().getBoolean(R.bool.isTablet)) {
            screen.CustomObjects().add(getTabletCustomObjects());
        } else {
            screen.CustomObjects().add(getSmartphoneCustomObjects());
        }

        screen.sendView();
    }

    public Survey getLastSurvey() {
        // Returns the first entry of getLastQuestion, or null when that list is empty.
        if (!getDatabaseManager().getLastQuestion().isEmpty()) {
            return getDatabaseManager().getLastQuestion().get(0);
        }

        return null;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public Live getLiveData() {
        return getDatabaseManager().getLive();
    }

    /**
     * Both accessors resolve through appComponent on every call, so they need onCreate to have
     * built it first.
     */
    protected DatabaseManager getDatabaseManager() {
        return appComponent.databaseManager();
    }

    protected SettingsStore getPreferences() {
        return appComponent.settingsStore();
    }

    public RadioManager getRadioManager() {
        return RadioManager.getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Passes AppState the stop time that onActivityStopped last saved, read before AppState
        // handles this start.
        AppState.getInstance().onActivityStarted(activity, getPreferences().getLastStopTime());
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The stop time is saved before AppState is told, so it is ready for the next
        // onActivityStarted.
        getPreferences().setLastStopTime(System.currentTimeMillis());
        AppState.getInstance().onActivityStopped();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Update after survey answer
     **/
    public void onSurveyAnswered() {
        getDatabaseManager().markSurveyAsAnswered();
    }
}
