/*
 * Tests the home feed inside MainActivity through its adapter and RecyclerView. start() follows
 * the splash into MainActivity and waits until the home fragment is resumed with at least six feed
 * items. row() scrolls a position into view and waits for its holder, and titles() reads the first
 * text of each of those rows. await() polls a condition while moving the main looper's clock
 * forward and sleeping briefly in real time, so network replies and timed UI work both get to run.
 * Tests then scroll, pull, vote, switch category or tap, and compare the texts shown with what the
 * server returns.
 */
package cnews.com.cnews.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.rowShowing;
import static testsupport.Views.texts;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import adapter.ArticleFeedAdapter;
import adapter.TabsAdapter;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.ui.activity.ArticleDetailsActivity;
import cnews.com.cnews.ui.activity.MainActivity;
import cnews.com.cnews.ui.activity.SplashActivity;

import fr.canalplus.itele.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StubServerRule;

import util.CategoryMode;

/** The home tab inside the main screen, as the app opens it after the splash, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The four page-one article titles as the rows show them; on launch the survey and the
     * carousel sit between the first and the second.
     */
    private static final List<String> FIRST_PAGE = List.of("LE BUDGET ADOPTÉ EN PREMIÈRE LECTURE",
            "Retraites : ce qui change au 1er juillet", "Football : match nul au stade municipal",
            "CYCLISME : L'ÉTAPE DE MONTAGNE EN VIDÉO");

    @Rule
    public StubServerRule server = new StubServerRule();

    private MainActivity main;
    private HomeFragment home;

    /**
     * Retrofit picks its Android platform, which answers on the main thread, as on a device; the
     * session singleton, which outlives other test classes' screens, starts empty as in a new process.
     */
    @Before
    public void newProcess() {
        StubServerRule.androidRetrofit();
        CategoryMode.getInstance().clear();
    }

    /** Launches the app and follows the splash to the main screen, whose first tab is the home feed. */
    private void start() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // The fragment is read once from the pager's adapter; tests keep this reference, so it
        // must not be replaced during a test.
        home = ((TabsAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getHomeFragment();
        // Six items are the four articles plus the survey and the carousel, as the first test
        // lists them.
        await(() -> home.isResumed() && feed().getItemCount() >= 6);
    }

    /** Runs the main looper, its clock moving on, until the condition holds, for at most 10 seconds. */
    private static void await(BooleanSupplier condition) {
        // A wall-clock deadline ends the loop even when advancing the looper's clock alone never
        // makes the condition true.
        long end = System.currentTimeMillis() + 10_000;
        boolean holds;
        // holds keeps the last evaluation, so the assertion reports whether the condition was met
        // at the deadline.
        while (!(holds = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            // Each pass moves the looper's clock 50 ms ahead, running any delayed messages that
            // fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Parking the test thread for 10 ms of real time lets background threads deliver
            // responses between passes.
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue(holds);
    }

    private ArticleFeedAdapter feed() {
        // The feed adapter is read from the RecyclerView's tag rather than from getAdapter(); the
        // end-of-feed test checks both counts.
        return (ArticleFeedAdapter) home.mRecyclerView.getTag();
    }

    private View row(int position) {
        // Holders exist only for laid-out rows, so scrolling first and then waiting makes an
        // off-screen position readable.
        home.mRecyclerView.scrollToPosition(position);
        await(() -> home.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
        return home.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first text of each of the feed's first rows. */
    private List<String> titles(int count) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // get(0) takes only a row's first text, so the survey contributes its question and not
            // its answers.
            titles.add(texts(row(i)).get(0));
        }
        return titles;
    }

    private void scrollToEnd() {
        home.mRecyclerView.scrollToPosition(home.mRecyclerView.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting until the presenter stops loading makes each later call see the result of the
        // previous request.
        await(() -> !HomeFragment.getPresenter(home).isLoading());
    }

    /** Opens the drawer and taps the entry with the given title. */
    private void openFromDrawer(String title) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        RecyclerView menu = main.findViewById(R.id.rv_items);
        await(() -> menu.getChildCount() > 0);
        rowShowing(menu, title).performClick();
    }

    @Test
    public void feedShowsTheFirstPageWithTheSurveyAndTheCarousel() {
        start();
        // Position 1 is the survey question and position 2 the carousel heading, between the first
        // and second articles.
        assertEquals(List.of(FIRST_PAGE.get(0), "Faut-il avancer l'heure d'été ?", "À ne pas manquer",
                FIRST_PAGE.get(1), FIRST_PAGE.get(2), FIRST_PAGE.get(3)), titles(6));
        // After its question, the survey row shows its three answers.
        assertEquals(List.of("Oui", "Non", "Sans avis"), texts(row(1)).subList(1, 4));
        // The carousel row holds its own RecyclerView with two promos.
        assertEquals(2, ((RecyclerView) row(2).findViewById(R.id.rv_auto_promos)).getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsPageTwoAndStopsAfterTheLastPage() {
        start();
        // Four scrolls go past the last page: page two adds three items, from 6 to 9, and the
        // later scrolls add none.
        for (int i = 0; i < 4; i++) {
            scrollToEnd();
        }
        assertEquals(List.of("Économie : la croissance repart", "Tennis : la finale reportée à demain",
                "Partenaire : une semaine de découvertes"), titles(9).subList(6, 9));
        // Both adapters report 9, so nothing was appended after the last page.
        assertEquals(9, feed().getItemCount());
        assertEquals(9, home.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsPageOne() throws ReflectiveOperationException {
        start();
        // One scroll loads page two, so the refresh has 9 items to bring back to 6.
        scrollToEnd();
        assertEquals(9, feed().getItemCount());
        // SwipeRefreshLayout starts a refresh only when its child cannot scroll further up, so the
        // list returns to the top first.
        home.mRecyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // The touch runs down the horizontal centre from y 10 to y 700, far enough to pass the
        // layout's refresh distance.
        float x = home.mSwipeRefresh.getWidth() / 2f;
        home.mSwipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        home.mSwipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, 60, 0));
        home.mSwipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, 700, 0));
        home.mSwipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, 700, 0));
        assertTrue(home.mSwipeRefresh.isRefreshing());
        // The spinner calls the listener once its animation ends, which takes drawn frames the host does not draw.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.mSwipeRefresh)).onRefresh();
        // Six items and a stopped spinner mean page one replaced the nine rows.
        await(() -> feed().getItemCount() == 6 && !home.mSwipeRefresh.isRefreshing());
        List<String> titles = titles(6);
        // Positions 0, 3, 4 and 5 hold the articles; 1 and 2 are the survey and the carousel.
        assertEquals(FIRST_PAGE, List.of(titles.get(0), titles.get(3), titles.get(4), titles.get(5)));
    }

    @Test
    public void voteShowsThePercentagesComputedFromTheVotes() throws IOException {
        OkHttpClient client = new OkHttpClient();
        // Three earlier votes: two for choice 42 and one for 43.
        for (String choice : new String[] {"42", "42", "43"}) {
            FormBody vote = new FormBody.Builder().add("survey_id", "4001").add("choice_id", choice).build();
            client.newCall(new Request.Builder().url(server.server().baseUrl() + "survey/vote").post(vote).build()).execute().close();
        }
        start();
        RecyclerView answers = row(1).findViewById(R.id.rv_survey_answers);
        answers.getChildAt(0).performClick();
        // Waits until the application's stored survey is marked answered after the tap.
        await(() -> CNewsApplication.getInstance().getLastSurvey().isSurveyAnswered());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> percents = new ArrayList<>();
        for (int i = 0; i < answers.getChildCount(); i++) {
            percents.add(((TextView) answers.getChildAt(i).findViewById(R.id.percentText)).getText().toString());
        }
        // The tap on the first answer makes four votes: one for it, two for 42 and one for 43.
        // That gives 1/4, 2/4 and 1/4, so 25%, 50% and 25% in answer order.
        assertEquals(List.of("25%", "50%", "25%"), percents);
    }

    @Test
    public void categoryFromTheDrawerReplacesTheFeedAndLeavingItRestoresTheHomeFeed() {
        start();
        openFromDrawer("SPORT");
        // Choosing SPORT shows the category header and a feed of four sport articles.
        await(() -> home.mLayoutCategory.isShown() && feed().getItemCount() == 4);
        assertEquals("SPORT", home.mTVCategory.getText().toString());
        assertEquals(List.of("Football : match nul au stade municipal", "CYCLISME : L'ÉTAPE DE MONTAGNE EN VIDÉO",
                "Tennis : la finale reportée à demain", "Partenaire : une semaine de découvertes"), titles(4));

        openFromDrawer("ACCUEIL");
        // Back on ACCUEIL, the header is hidden and the feed holds four items.
        await(() -> !home.mLayoutCategory.isShown() && feed().getItemCount() == 4);
        // The restored feed shows the four page-one articles only, without the survey and carousel
        // rows of the first launch.
        assertEquals(FIRST_PAGE, titles(4));
    }

    @Test
    public void articleTapOpensThatArticle() {
        start();
        row(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The first row's article is passed on by its id, 1001, under the article_id_key extra.
        assertEquals("1001", intent.getStringExtra("article_id_key"));
    }
}
