/*
 * Drives the main screen under Robolectric. start() builds the splash, waits for the intent it
 * starts and launches MainActivity with it. It then waits for the drawer menu to fill and the home
 * fragment to resume, and opens the drawer. menu, row and trackingSwitch find drawer entries by
 * their visible title. homeTexts polls the home fragment's view for an expected text, then returns
 * everything that view shows. Every test calls start() first, so each check runs on a screen whose
 * menu and feed came from the StubServerRule server.
 */
package cnews.com.cnews.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.rowShowing;
import static testsupport.Views.texts;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cnews.com.cnews.ui.fragment.HomeFragment;
import cnews.com.cnews.ui.fragment.LiveFragment;
import cnews.com.cnews.ui.fragment.PodcastsFragment;
import cnews.com.cnews.ui.fragment.replay.EmissionFragment;

import com.atinternet.tracker.Privacy;
import com.google.android.material.tabs.TabLayout;
import com.suke.widget.SwitchButton;

import fr.canalplus.itele.R;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import adapter.TabsAdapter;
import testsupport.StubServerRule;

/** The main screen as the app opens it after the splash, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set by start() and null until then, so every helper below must run after start().
     */
    private MainActivity main;

    @Before
    public void androidRetrofit() {
        // Runs before each test, so it runs before start() builds the splash.
        StubServerRule.androidRetrofit();
    }

    /** Launches the app and follows the splash to the main screen. */
    private void start() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A one-slot array lets the lambda below store the intent, since a lambda may only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes and returns the oldest started intent, or null, so this
        // polls until the splash hands off and keeps that intent.
        StubServerRule.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Building MainActivity from the splash's own intent keeps whatever extras the splash put
        // on it.
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // The menu fills after a server response, so waiting for at least one item keeps row()
        // from searching an empty list.
        StubServerRule.idleUntil(() -> menu().getAdapter().getItemCount() > 0);
        // home() is null until the pager's adapter has created the fragment, hence the null check
        // before isResumed.
        StubServerRule.idleUntil(() -> home() != null && home().isResumed());
        // false skips the drawer animation; idling the main looper then lays out the menu so its
        // rows exist as child views for row() to find.
        main.mDrawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView menu() {
        return main.findViewById(R.id.rv_items);
    }

    private HomeFragment home() {
        return ((TabsAdapter) main.mViewPager.getAdapter()).getHomeFragment();
    }

    /** The drawer row whose title reads the given text. */
    private View row(String title) {
        // Looks entries up by visible text rather than position, so a test that addresses one
        // entry is not tied to the menu's order.
        return rowShowing(menu(), title);
    }

    private SwitchButton trackingSwitch() {
        return row("MESURE D'AUDIENCE").findViewById(R.id.switch_state);
    }

    private List<String> homeTexts(String expected) {
        // Waits for the expected text, then reads the view again, so assertions about absent texts
        // run on a feed that has already switched.
        StubServerRule.idleUntil(() -> texts(home().getView()).contains(expected));
        return texts(home().getView());
    }

    @Test
    public void drawerListsTheServerMenu() {
        start();
        // Exact list equality checks both the set of entries and the order the server sends them
        // in.
        assertEquals(List.of("REGARDER LE DIRECT", "ÉCOUTER LA RADIO", "ACCUEIL", "POLITIQUE", "SPORT",
                "REPLAY", "PODCASTS", "MENTIONS LÉGALES", "GÉRER MES COOKIES", "MESURE D'AUDIENCE"),
                texts(menu()));
        View live = menu().getChildAt(0);
        // The cast requires the live row's background to be a plain ColorDrawable; any other
        // drawable makes this throw ClassCastException.
        assertEquals(main.getColor(R.color.live_color), ((ColorDrawable) live.getBackground()).getColor());
        assertEquals(main.getColor(R.color.white), ((TextView) live.findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void categoryShowsItsArticlesInTheHomeTab() {
        start();
        row("SPORT").performClick();
        List<String> texts = homeTexts("Tennis : la finale reportée à demain");
        // Choosing a category leaves the pager on, or brings it to, the home tab at index 0.
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertTrue(texts.contains("SPORT"));
        assertFalse(texts.contains("Le budget adopté en première lecture"));
    }

    @Test
    public void searchShowsTheMatchingArticles() {
        start();
        // The search field sits inside the radio row of the drawer, not in a row of its own.
        EditText search = row("ÉCOUTER LA RADIO").findViewById(R.id.ed_search);
        search.setText("budget");
        // Calls the field's editor action as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> texts = homeTexts("Le budget adopté en première lecture");
        // The query was typed as "budget" but shows as "BUDGET", so the heading is upper-cased;
        // the tennis article is outside the results.
        assertTrue(texts.contains("BUDGET"));
        assertFalse(texts.contains("Tennis : la finale reportée à demain"));
    }

    @Test
    public void trackingEntryFlipsTheVisitorModeAndItsSwitch() {
        start();
        // Recording the state before the tap lets the test pass whichever way the switch starts.
        boolean before = trackingSwitch().isChecked();
        row("MESURE D'AUDIENCE").performClick();
        // The switch may change only after a looper pass, so the test polls instead of reading
        // once.
        StubServerRule.idleUntil(() -> trackingSwitch().isChecked() != before);
        assertEquals(before, !trackingSwitch().isChecked());
        // A switch that was unchecked means the tap opted in, and a checked one means it opted
        // out; the Privacy visitor mode string must match.
        assertEquals(before ? "OptOut" : "OptIn", Privacy.getVisitorModeString());
    }

    @Test
    public void webPageEntryOpensLegalNoticesOnItsUrl() {
        start();
        row("MENTIONS LÉGALES").performClick();
        // Under Robolectric the tap only records the started intent; the next screen is built by
        // hand below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LegalNoticesActivity.class.getName(), intent.getComponent().getClassName());
        LegalNoticesActivity legal = Robolectric.buildActivity(LegalNoticesActivity.class, intent).setup().get();
        // The entry's page path is resolved against the server's base URL.
        assertEquals(server.server().baseUrl() + "pages/info.html", shadowOf(legal.mWebView).getLastLoadedUrl());
    }

    @Test
    public void eachTabShowsItsFragment() {
        start();
        // Entry i is the fragment class expected behind tab i.
        Class<?>[] pages = {HomeFragment.class, LiveFragment.class, EmissionFragment.class, PodcastsFragment.class};
        TabLayout tabs = main.findViewById(R.id.layout_tabs);
        ViewPager pager = main.mViewPager;
        for (int i = 0; i < pages.length; i++) {
            tabs.getTabAt(i).select();
            // One second of main-looper time lets the pager finish changing page before the
            // current item is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Reading through the pager's current item checks both that the tab moved the pager
            // and which fragment sits there.
            Fragment page = ((TabsAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            assertEquals(pages[i], page.getClass());
            // The page's view being a direct child of the pager shows the fragment was attached,
            // not just created.
            assertEquals(pager, page.getView().getParent());
        }
    }
}
