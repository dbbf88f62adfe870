/*
 * Runs against StubServerRule's server, and nulls AppState's static instance before each test so
 * no state carries over from an earlier test. The first test tells the request and answer threads
 * apart by hooking OkHttp's java.util.logging logger. The others drive a plain Activity through
 * its lifecycle and check what the application records in AppState and the settings store.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.repository.CategoryRepository;
import cnews.com.cnews.ui.activity.SplashActivity;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.StubServerRule;
import testsupport.StubServerRule.Answer;

/** The schedulers and AppState, as the repositories and CNewsApplication use them. */
@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Before
    public void resetAppState() throws Exception {
        // Nulls the static instance field by reflection so that the next AppState.getInstance does
        // not see an earlier test's state.
        Field instance = AppState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void anRxRequestRunsOffTheMainThreadAndAnswersOnIt() {
        // The app's HTTP client logs each request on the thread that runs it.
        Set<Long> requestThreads = ConcurrentHashMap.newKeySet();
        Logger okHttpLog = Logger.getLogger("okhttp3.OkHttpClient");
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Only the thread id is kept; the set is concurrent because several HTTP threads
                // may publish at once.
                requestThreads.add(Thread.currentThread().getId());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        okHttpLog.addHandler(handler);
        // A one-element array, because a local captured by the anonymous class must be effectively
        // final; -1 stands for no answer yet.
        long[] answerThread = {-1};
        Answer answer = new Answer() {
            @Override
            public void onSuccess(Object result) {
                // Recorded before super.onSuccess sets done, so once await sees done, the thread
                // id is already stored.
                answerThread[0] = Thread.currentThread().getId();
                super.onSuccess(result);
            }
        };
        try {
            // Nothing here calls androidRetrofit, so the answer reaching the main thread depends
            // on the repository's own scheduling.
            new CategoryRepository().searchContent("budget", answer);
            answer.await();
        } finally {
            okHttpLog.removeHandler(handler);
        }

        assertNotNull(answer.result);
        long mainThread = Looper.getMainLooper().getThread().getId();
        assertEquals(mainThread, answerThread[0]);
        // Without this, an empty set (a logger that never fired) would let the next check pass
        // vacuously.
        assertFalse(requestThreads.isEmpty());
        assertFalse(requestThreads.contains(mainThread));
    }

    @Test
    public void appSettingsFollowsTheActivitiesThatCNewsApplicationReports() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        // The activity is created but not started, and that state must read as background.
        assertTrue(AppState.getInstance().isInBackground());

        screen.start();
        assertFalse(AppState.getInstance().isInBackground());

        screen.stop();
        assertTrue(AppState.getInstance().isInBackground());
        assertNotEquals(0L, CNewsApplication.getInstance().getAppComponent().settingsStore().getLastStopTime());
    }

    @Test
    public void aReturnAfterALongStopOpensTheSplashToReload() {
        // 31 × 60 × 1000 = 1 860 000 ms, that is, a stop 31 minutes ago.
        CNewsApplication.getInstance().getAppComponent().settingsStore()
                .setLastStopTime(System.currentTimeMillis() - 31 * 60 * 1000L);

        // Starting any activity after that stop is what triggers the splash; Robolectric only
        // records the intent and launches nothing.
        Activity screen = Robolectric.buildActivity(Activity.class).create().start().get();

        assertTrue(AppState.getInstance().isRefreshNeeded());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("from_background"));
    }
}
