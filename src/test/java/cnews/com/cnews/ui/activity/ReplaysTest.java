/*
 * Exercises the replay and podcast tabs of MainActivity, their detail screens and a standalone
 * VideoFragment. main() can run the splash first and launch from its intent, then selects a tab
 * and clears any pending intents. A click in a list then starts a detail screen, which open()
 * takes from the queue and builds. list() waits for a RecyclerView to reach an exact child count.
 * pull() calls SwipeRefreshLayout's listener through reflection to reload a list from the server.
 * The video test watches OkHttp's log records to see the next-page request.
 */
package cnews.com.cnews.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cnews.com.cnews.ui.fragment.replay.VideoFragment;

import fr.canalplus.itele.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StubServerRule;

/** The replays and podcasts tabs, their cards and the replay-videos list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReplaysTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void androidRetrofit() {
        StubServerRule.androidRetrofit();
    }

    /** The main screen on the given tab, after the splash has filled the cache when asked to. */
    private MainActivity main(boolean splash, int tab) {
        Intent intent = new Intent(app, MainActivity.class);
        // When splash is false, the activity starts from a bare intent with no splash run before
        // it.
        if (splash) {
            Robolectric.buildActivity(SplashActivity.class).setup();
            intent = next();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.mTabLayout.getTabAt(tab).select();
        // Drops intents started while opening, so the next call to next() returns only what a
        // later click starts.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    private Intent next() {
        Intent[] next = new Intent[1];
        // Polls until some screen has been started, and takes its intent off the queue.
        StubServerRule.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen the app started last, opened with its intent. */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = next();
        // Fails with a clear mismatch if the click started a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView list(Activity activity, int id, int size) {
        RecyclerView list = activity.findViewById(id);
        // Waits for exactly size children, so a list that stays short or grows past size makes the
        // assert below fail.
        StubServerRule.idleUntil(() -> list.getChildCount() == size);
        assertEquals(size, list.getChildCount());
        return list;
    }

    private static String title(Activity card) {
        return ((TextView) card.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Pulls the list down as a finger would, which calls the layout's refresh listener. */
    private static void pull(RecyclerView list) throws ReflectiveOperationException {
        // The listener field is not public; reading it calls onRefresh directly, skipping the
        // gesture and spinner animation. The cast of list.getParent() assumes the RecyclerView
        // sits directly in the SwipeRefreshLayout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    @Test
    public void replaysTabOpensAShowAndItsEpisodes() {
        // Tab 2 is replays; its first of two shows is tapped.
        list(main(true, 2), R.id.rv_emissions, 2).getChildAt(0).performClick();
        EmissionCardActivity show = open(EmissionCardActivity.class);
        assertEquals("L'Heure des débats", title(show));

        list(show, R.id.rv_last_emission, 2).getChildAt(0).performClick();
        // The show screen's own list opens another EmissionCardActivity, this time for one
        // episode.
        assertEquals("L'Heure des débats du 12 juin", title(open(EmissionCardActivity.class)));
    }

    @Test
    public void podcastsTabOpensAPodcastWithItsPlayer() {
        // Tab 3 is podcasts; its first of two podcasts is tapped.
        list(main(true, 3), R.id.rv_podcasts, 2).getChildAt(0).performClick();
        PodcastCardActivity card = open(PodcastCardActivity.class);
        assertEquals("Le podcast éco", title(card));
        // Waits for the card's own list of two items before reading the player.
        list(card, R.id.rv_last_emission, 2);
        WebView player = card.findViewById(R.id.wv_podcast);
        // The player page was loaded as Base64 data, so it is decoded as UTF-8 before the embedded
        // URL is searched for.
        String page = new String(Base64.decode(shadowOf(player).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(page.contains(server.server().baseUrl() + "pages/podcast.html?id=3001"));
    }

    @Test
    public void podcastCardOpenedWithoutAPodcastShowsNothing() {
        // The extra is present but null, and the card must then leave its title empty.
        PodcastCardActivity card = Robolectric.buildActivity(PodcastCardActivity.class,
                new Intent(app, PodcastCardActivity.class).putExtra("PODCAST_KEY", (Serializable) null)).setup().get();
        assertEquals("", title(card));
    }

    @Test
    public void pullToRefreshReloadsEachTabFromTheServer() throws ReflectiveOperationException {
        // Starting without the splash means the refresh on the replays tab has to fetch the list
        // itself.
        MainActivity main = main(false, 2);
        pull(main.findViewById(R.id.rv_emissions));
        list(main, R.id.rv_emissions, 2);

        // The podcasts tab has its own list and refresh layout, checked the same way.
        main.mTabLayout.getTabAt(3).select();
        pull(main.findViewById(R.id.rv_podcasts));
        list(main, R.id.rv_podcasts, 2);
    }

    @Test
    public void videoListShowsTheFirstPageAndLoadsTheNextAtTheEnd() throws ReflectiveOperationException {
        // A handler on the OkHttpClient logger collects each log message, so the test can see
        // which URLs were requested.
        List<String> requests = new ArrayList<>();
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                requests.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // A plain AppCompatActivity hosts the fragment alone; commitNow makes its view exist as
        // soon as the call returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoFragment()).commitNow();
        RecyclerView videos = host.findViewById(R.id.rv_top);
        // The pull comes after the stored list that the fragment's resume reads, as a user's pull does.
        boolean[] storedListShown = new boolean[1];
        ((RecyclerView.Adapter<?>) videos.getTag()).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Any full data change counts, including the one that shows the stored list on
                // resume.
                storedListShown[0] = true;
            }
        });
        StubServerRule.idleUntil(() -> storedListShown[0]);
        pull(videos);
        // Four items means the pull's response has reached the adapter, which is read from the
        // RecyclerView's tag.
        StubServerRule.idleUntil(() -> ((RecyclerView.Adapter<?>) videos.getTag()).getItemCount() == 4);
        assertEquals(4, ((RecyclerView.Adapter<?>) videos.getTag()).getItemCount());

        // Scrolling to the last loaded position, index 3, is what should trigger the request for
        // the next page.
        videos.scrollToPosition(3);
        // Matches OkHttp's request log line: an arrow, the method and the full URL with page=2.
        String nextPage = "--> GET " + server.server().baseUrl() + "videos?page=2";
        StubServerRule.idleUntil(() -> requests.contains(nextPage));
        assertTrue(requests.contains(nextPage));
    }
}
