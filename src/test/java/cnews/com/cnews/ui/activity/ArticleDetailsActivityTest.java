/*
 * Opens the article screens with the extras the home feed uses, against the stub server, and
 * checks what they show and where their taps lead. Each page is waited on until its title is
 * filled, since the article arrives over HTTP. nextStarted takes started activities from the
 * application's queue, and find locates views by class or exact text. Tests that follow a tap
 * build the next screen from the captured intent, because Robolectric records starts without
 * running them.
 */
package cnews.com.cnews.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.TabsAdapter;

import cnews.com.cnews.data.repository.HomeRepository;

import com.dailymotion.player.android.sdk.PlayerView;
import com.google.android.youtube.player.YouTubePlayerView;

import fr.canalplus.itele.R;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.StubServerRule;
import testsupport.StubServerRule.Answer;

/** The article pages opened as the home feed opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void androidRetrofit() {
        StubServerRule.androidRetrofit();
    }

    /** Opens the article with the extras the home feed puts, and waits until it is drawn. */
    private ArticleDetailsActivity open(String articleId) {
        return open(ArticleDetailsActivity.class, articleId);
    }

    private <T extends Activity> T open(Class<T> screen, String articleId) {
        // YOUTUBE_KEY is true only for the YouTube screen, so one helper opens both kinds of page.
        Intent intent = new Intent(app, screen).putExtra("is_home_article", true)
                .putExtra("YOUTUBE_KEY", screen == YoutubeArticleDetailsActivity.class).putExtra("article_id_key", articleId);
        T page = Robolectric.buildActivity(screen, intent).setup().get();
        // An empty title means the article has not arrived yet.
        StubServerRule.idleUntil(() -> text(page, R.id.tv_title).length() > 0);
        return page;
    }

    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Each call takes the next recorded start and removes it from the queue, so older starts
        // must be cleared first.
        StubServerRule.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The player view that the page's video player set up, once it has a video. */
    private static PlayerView playerOf(View player) {
        PlayerView[] view = new PlayerView[1];
        // Waits for the view and its video id, since the player gets its video after the article
        // loads.
        StubServerRule.idleUntil(() -> (view[0] = (PlayerView) find(player, PlayerView.class)) != null
                && view[0].getVideoId() != null);
        return view[0];
    }

    private static View find(View view, Object what) {
        // Matches the exact class, not a subclass, or a TextView whose text equals the string. The
        // search is depth first in child order and returns the first match.
        if (what.equals(view.getClass()) || view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void articleShowsItsTitleAuthorsDatesBodyAndRelatedArticles() {
        ArticleDetailsActivity page = open("1001");
        assertEquals("Le budget adopté en première lecture", text(page, R.id.tv_title));
        assertEquals("Par Claire Martin", text(page, R.id.tvArticleDetailWrittenBy));
        // Only the date prefix of the line is checked.
        assertTrue(text(page, R.id.tvArticleDetailUpdated).startsWith("Mis à jour le 13/06/2024"));
        // The body is loaded into the web view as data, so its HTML is read from the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(page.mWVArticle).getLastLoadDataWithBaseURL().data.contains("adopté par 289 voix contre 250"));
        assertNotNull(find(page.mRVNews, "Retraites : ce qui change au 1er juillet"));
        assertNotNull(find(page.mRVNews, "Économie : la croissance repart"));

        // This one has two authors, and a creation date but no update date.
        ArticleDetailsActivity second = open("1005");
        assertEquals("Par Claire Martin, Paul Durand", text(second, R.id.tvArticleDetailWrittenBy));
        assertTrue(text(second, R.id.tvArticleDetailUpdated).contains("Publié le 09/06/2024"));
    }

    @Test
    public void relatedYoutubeArticleOpensTheYoutubeScreenWithItsVideoCued() {
        ArticleDetailsActivity page = open("1001");
        View item = find(page.mRVNews, "Retraites : ce qui change au 1er juillet");
        // Climbs from the title text to the row that is a direct child of the list, the view that
        // takes the click.
        while (item.getParent() != page.mRVNews) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent intent = nextStarted();
        assertEquals(YoutubeArticleDetailsActivity.class.getName(), intent.getComponent().getClassName());
        YoutubeArticleDetailsActivity youtube = Robolectric.buildActivity(YoutubeArticleDetailsActivity.class, intent).setup().get();
        assertEquals("Retraites : ce qui change au 1er juillet", text(youtube, R.id.tv_title));
        // The video is cued, not played, on opening.
        assertEquals("yt1002", ((YouTubePlayerView) youtube.findViewById(R.id.video_player)).getPlayer().getCuedVideoId());
    }

    @Test
    public void dailymotionArticleLoadsItsVideoAndPlaysItWhenShown() {
        ArticleDetailsActivity page = open("1003");
        PlayerView player = playerOf(page.mPlayer);
        assertEquals("dm1003", player.getVideoId());
        // A down touch on the scroll view is what starts the video.
        page.mScrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(player.isPlaying());
    }

    @Test
    public void tagTapBringsBackTheMainScreenShowingTheSearchForThatTag() {
        Answer homeData = new Answer();
        // Home data and a main screen with a filled feed must exist first, so the tag intent has a
        // main screen to come back to.
        new HomeRepository().refresh(homeData, true);
        homeData.await();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = ((TabsAdapter) main.get().mViewPager.getAdapter()).getHomeFragment().getView();
        RecyclerView feed = home.findViewById(R.id.rv_articles);
        StubServerRule.idleUntil(() -> feed.getAdapter().getItemCount() > 1);
        assertTrue(feed.getAdapter().getItemCount() > 1);
        // Drops the starts made so far, so nextStarted below returns the tag's intent.
        shadowOf(app).clearNextStartedActivities();

        ArticleDetailsActivity page = open("1001");
        RecyclerView tags = page.findViewById(R.id.recycler_tags);
        tags.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is singleTask: the existing main screen receives the intent, as on a device.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, intent.resolveActivityInfo(app.getPackageManager(), 0).launchMode);
        // Delivers the intent to the existing main screen as onNewIntent.
        main.newIntent(intent);
        // Waits for the tag header, shown in capitals, and a feed reduced to one card.
        StubServerRule.idleUntil(() -> find(home, "BUDGET") != null && feed.getChildCount() == 1);
        assertTrue(find(home, "BUDGET").isShown());
        assertEquals(1, feed.getAdapter().getItemCount());
        // The card title shows in capitals as well.
        assertNotNull(find(feed, "LE BUDGET ADOPTÉ EN PREMIÈRE LECTURE"));
    }

    /** Each slot shows its image; share sends the title and URL, the logo opens the main screen, back closes. */
    private void checkToolbar(Supplier<Activity> open, String sharedText) {
        shadowOf(app).clearNextStartedActivities();
        Activity screen = open.get();
        // Both the back and logo slots must show an image; the share slot is checked only when a
        // shared text is given.
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_end_first)).getDrawable());
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_cnews)).getDrawable());
        if (sharedText != null) {
            assertNotNull(((ImageView) screen.findViewById(R.id.iv_end_second)).getDrawable());
            screen.findViewById(R.id.iv_end_second).performClick();
            // The share tap starts a chooser, and the send intent with the text sits inside it
            // under EXTRA_INTENT.
            Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(sharedText, shared.getStringExtra(Intent.EXTRA_TEXT));
        }
        // ButterKnife takes the next tap only once the main looper has run after this one.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.iv_cnews).performClick();
        // The logo tap starts the main screen; the back tap is then tried on a freshly opened
        // page.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        Activity again = open.get();
        again.findViewById(R.id.iv_end_first).performClick();
        // Back finishes the page.
        assertTrue(again.isFinishing());
    }

    @Test
    public void toolbarsOfTheArticlePagesAndTheBrowserGoBackShareAndOpenTheMainScreen() {
        String base = server.server().baseUrl();
        // The shared text is the title, a space, two line breaks, a space, the article URL and a
        // trailing space.
        checkToolbar(() -> open("1001"), "Le budget adopté en première lecture \n\n " + base + "articles/1001 ");
        checkToolbar(() -> open(YoutubeArticleDetailsActivity.class, "1002"), "Retraites : ce qui change au 1er juillet \n\n " + base + "articles/1002 ");
        // The browser screen is opened on a page of the stub server and gets no share check.
        checkToolbar(() -> Robolectric.buildActivity(NavigatorActivity.class, new Intent(app, NavigatorActivity.class)
                .putExtra(NavigatorActivity.URL_KEY, base + "pages/info.html")).setup().get(), null);
    }

    @Test
    public void webLinkInTheBodyOpensTheBrowserOnIt() {
        ArticleDetailsActivity page = open("1001");
        String url = server.server().baseUrl() + "pages/info.html";
        // Calls the web view client as a tap on a link in the body would.
        shadowOf(page.mWVArticle).getWebViewClient().shouldOverrideUrlLoading(page.mWVArticle, url);
        Intent intent = nextStarted();
        assertEquals(NavigatorActivity.class.getName(), intent.getComponent().getClassName());
        NavigatorActivity browser = Robolectric.buildActivity(NavigatorActivity.class, intent).setup().get();
        // The browser loads exactly the URL of the link.
        assertEquals(url, shadowOf(browser.mWebView).getLastLoadedUrl());
    }

    @Test
    public void pipButtonOpensThePictureInPictureScreenOnTheVideo() {
        ArticleDetailsActivity page = open("1003");
        // The PiP button is tapped only once the player has its video.
        playerOf(page.mPlayer);
        page.findViewById(R.id.iv_pip).performClick();
        Intent intent = nextStarted();
        assertEquals(DailymotionPictureInPictureActivity.class.getName(), intent.getComponent().getClassName());
        DailymotionPictureInPictureActivity pip = Robolectric.buildActivity(DailymotionPictureInPictureActivity.class, intent).setup().get();
        // The picture-in-picture screen plays the same video.
        assertEquals("dm1003", playerOf(pip.mPlayer).getVideoId());
    }
}
