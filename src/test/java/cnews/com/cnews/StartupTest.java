/*
 * Drives the app from a cold start with Robolectric against the stub server. The splash preloads
 * home data and opens the main screen, a failed preload shows a retry dialog, and push payloads
 * become the intents their notifications would fire, followed to the screen they open. Each test
 * clears AppState's static instance first, so whether a screen is in front depends only on what
 * that test starts. Waiting goes through nextScreen and idleUntil, which advance the main looper's
 * clock in steps and give background threads real time between steps.
 */
package cnews.com.cnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.viewpager.widget.ViewPager;

import adapter.TabsAdapter;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cnews.com.cnews.data.db.DatabaseManager;
import cnews.com.cnews.ui.activity.ArticleDetailsActivity;
import cnews.com.cnews.ui.activity.MainActivity;
import cnews.com.cnews.ui.activity.PushDialogActivity;
import cnews.com.cnews.ui.activity.SplashActivity;
import cnews.com.cnews.ui.activity.YoutubeArticleDetailsActivity;
import cnews.com.cnews.ui.fragment.LiveFragment;

import fr.canalplus.itele.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import push.PushNotificationInterceptor;
import server.StubServer;
import testsupport.StubServerRule;
import util.ApiConstants;
import util.AppState;

/** The start: the splash's preload against the stand-in server, and the routing of pushes. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * The rule supplies a running stub server for each test, reached through server().
     */
    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /** Each test starts as a new process would: no screen left started by an earlier test is in front. */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        // Nulls the private static field by reflection, so state left by an earlier test's screens
        // is not seen here.
        Field instance = AppState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void coldStartStoresTheHomeDataAndOpensTheMainScreen() {
        // setup runs the splash through create, start and resume; the try block closes the
        // controller when the test ends.
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Intent next = nextScreen(splash.get());
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            DatabaseManager db = CNewsApplication.getInstance().getAppComponent().databaseManager();
            // Id 1001 is the first article of the stub server's home feed.
            assertEquals("1001", db.getArticles(ApiConstants.HOME_PAGE_ID).get(0).getId());
            assertNotNull(CNewsApplication.getInstance().getLiveData());
        }
    }

    @Test
    public void withTheServerDownTheSplashShowsTheNetworkErrorAndItsRetryLoadsAgain() {
        // Keeps the port so the server restarted below answers at the address the app already
        // uses.
        int port = URI.create(stubServer.server().baseUrl()).getPort();
        stubServer.server().stop();
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // The network error dialog appears only after the failed requests come back, so the
            // looper runs until it exists.
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(splash.get().getString(R.string.error_message_network),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Restarted before the retry tap so that the second load succeeds and the splash moves
            // on to the main screen.
            StubServer again = StubServer.start(port);
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(MainActivity.class.getName(), nextScreen(splash.get()).getComponent().getClassName());
            again.stop();
        }
    }

    @Test
    public void anArticlePushOpensTheArticleScreenForThatArticle() {
        // With no screen in front after the reset, the notification targets the splash. The
        // article push carries the article URL, and the id extra checked below is its last
        // segment.
        Intent push = pushIntent("article", stubServer.server().baseUrl() + "articles/1002");
        assertEquals(SplashActivity.class.getName(), push.getComponent().getClassName());
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, push).setup()) {
            Intent next = nextScreen(splash.get());
            assertEquals(YoutubeArticleDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1002", next.getStringExtra("article_id_key"));
            // Article 1002 is a YouTube article, so the splash picks the YouTube screen.
            assertTrue(next.getBooleanExtra("YOUTUBE_KEY", false));
        }
    }

    @Test
    public void aLivePushOpensTheMainScreenOnTheLiveTabPlaying() {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, pushIntent("screen", "live")).setup()) {
            Intent next = nextScreen(splash.get());
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup()) {
                ViewPager pager = main.get().findViewById(R.id.viewpager);
                // Tab index 1 is the live tab.
                assertEquals(1, pager.getCurrentItem());
                LiveFragment live = ((TabsAdapter) pager.getAdapter()).getLiveFragment();
                // Fails after 30 s of looper time if the live fragment never starts playing.
                idleUntil(live::isVideoPlaying);
            }
        }
    }

    @Test
    public void aPushWhileTheAppIsInFrontShowsItsDialogAndYesOpensTheArticle() {
        // A plain activity left resumed counts as the app being in front, so the push targets the
        // dialog screen instead of the splash.
        try (ActivityController<Activity> inFront = Robolectric.buildActivity(Activity.class).setup()) {
            Intent push = pushIntent("article", stubServer.server().baseUrl() + "articles/1001");
            assertEquals(PushDialogActivity.class.getName(), push.getComponent().getClassName());
            try (ActivityController<PushDialogActivity> dialogScreen = Robolectric.buildActivity(PushDialogActivity.class, push).setup()) {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("Le titre", shadowOf(dialog).getTitle().toString());
                assertEquals("Le message", shadowOf(dialog).getMessage().toString());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                Intent next = nextScreen(dialogScreen.get());
                assertEquals(ArticleDetailsActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("1001", next.getStringExtra("article_id_key"));
                // The default is true, so this check proves the extra is present and false.
                assertFalse(next.getBooleanExtra("YOUTUBE_KEY", true));
            }
        }
    }

    /** The intent that the notification of a push with this action opens. */
    private static Intent pushIntent(String action, String content) {
        // The payload keys the content under the action name, so "article" carries a URL and
        // "screen" carries a screen name.
        Bundle payload = new Bundle();
        payload.putString(action, content);
        payload.putString("title", "Le titre");
        payload.putString("msg", "Le message");
        NotificationCompat.Builder builder = new PushNotificationInterceptor().getPushNotificationCompatBuilder(
                CNewsApplication.getInstance(), new NotificationCompat.Builder(CNewsApplication.getInstance(), "push"), payload, 1);
        // Returns the intent saved in the notification's content PendingIntent without sending it.
        return shadowOf(builder.build().contentIntent).getSavedIntent();
    }

    /** Runs the app (its clock and the stand-in server's answers) until the screen opens another one. */
    private static Intent nextScreen(Activity screen) {
        // A one-slot array because the lambda cannot assign a local; getNextStartedActivity also
        // removes the intent it returns.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void idleUntil(BooleanSupplier done) {
        // At most 300 rounds of 100 ms of looper time, 30 s in all; the 10 ms real sleep lets the
        // HTTP threads finish between rounds.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("still waiting after 30 s", i < 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns the interrupt into a test failure, since idleUntil declares no checked
                // exceptions.
                throw new AssertionError(e);
            }
        }
    }
}
