/*
 * Plays the live radio the way the main screen starts it, from the drawer entry, a media button or
 * the radio bar, and checks the service's status string and the bar's views. Robolectric neither
 * creates bound services nor runs started ones. So the setup builds one RadioService and registers
 * its binder for binding, and each test hands the service the start intents the app sends. Before
 * the main screen opens, a home refresh runs until live data exists, since the played URL is the
 * live data's radio URL. After each test the radio manager is released.
 */
package cnews.com.cnews.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.repository.HomeRepository;
import cnews.com.cnews.ui.activity.ArticleDetailsActivity;
import cnews.com.cnews.ui.activity.MainActivity;

import com.google.android.exoplayer2.Player;

import fr.canalplus.itele.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import testsupport.StubServerRule;
import testsupport.StubServerRule.Answer;

/** The live radio from the main screen's drawer and radio bar, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private RadioService service;

    @Before
    public void openMainScreen() {
        new HomeRepository().refresh(new Answer(), true);
        StubServerRule.idleUntil(() -> CNewsApplication.getInstance().getLiveData() != null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The host's part: the system creates the service when RadioManager binds to it.
        service = Robolectric.buildService(RadioService.class).create().get();
        // Binding to RadioService now returns this service's binder, so RadioManager and the test
        // talk to the same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.onBind(null));
    }

    @After
    public void releaseRadio() {
        CNewsApplication.getInstance().getRadioManager().release();
    }

    /** Runs the main looper, its clock and the player's threads until the condition holds. */
    private static void runUntil(BooleanSupplier condition) {
        // At most 200 rounds of 50 ms of looper time, 10 s in all. Unlike a failing wait it just
        // returns, so the callers assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Taps the drawer's radio entry and hands the service the start the system would deliver. */
    private Intent tapDrawerRadio() {
        RecyclerView drawer = activity.findViewById(R.id.rv_items);
        // Position 1 is the radio entry; its holder exists only once the drawer list is laid out.
        runUntil(() -> drawer.findViewHolderForAdapterPosition(1) != null);
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The started intent is only recorded, so it is handed to onStartCommand here; it is null
        // when the tap started nothing.
        Intent start = shadowOf(app).getNextStartedService();
        if (start != null) {
            service.onStartCommand(start, 0, 1);
        }
        return start;
    }

    private void playFromDrawer() {
        tapDrawerRadio();
        // The bar shows first while the service is still LOADING, then the status turns PLAYING
        // and the paused icon hides.
        runUntil(() -> visibility(R.id.radio_playing_main_layout) == View.VISIBLE);
        assertEquals("PlaybackStatus_LOADING", service.getPlaybackStatus());
        runUntil(() -> "PlaybackStatus_PLAYING".equals(service.getPlaybackStatus()));
        runUntil(() -> visibility(R.id.iv_radio_paused) == View.GONE);
    }

    @Test
    public void drawerRadioEntryPlaysTheLiveRadioUrlWithTheBarShown() {
        playFromDrawer();
        // Reads the private player field to check the URL actually loaded.
        Player player = ReflectionHelpers.getField(service, "player");
        assertEquals(Uri.parse(CNewsApplication.getInstance().getLiveData().getRadioUrl()), player.getCurrentMediaItem().localConfiguration.uri);
        // Playing must have asked for audio focus.
        assertNotNull(shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest());
        assertEquals(View.VISIBLE, visibility(R.id.radio_playing_main_layout));
        assertEquals(View.VISIBLE, visibility(R.id.wv_radio_playing));
    }

    @Test
    public void mediaButtonPlayPlaysTheLiveRadioUrlWithTheBarShown() {
        // A PLAY key-down broadcast to this package, as a headset or lock screen would send.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        // Runs the looper so the broadcast reaches its receiver, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, RadioService.class), start.getComponent());
        service.onStartCommand(start, 0, 1);
        // Handling that first start starts the service again; the second intent is delivered too,
        // with start id 2.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        runUntil(() -> "PlaybackStatus_PLAYING".equals(service.getPlaybackStatus()));
        Player player = ReflectionHelpers.getField(service, "player");
        assertEquals(Uri.parse(CNewsApplication.getInstance().getLiveData().getRadioUrl()), player.getCurrentMediaItem().localConfiguration.uri);
        runUntil(() -> visibility(R.id.iv_radio_paused) == View.GONE);
        assertEquals(View.VISIBLE, visibility(R.id.radio_playing_main_layout));
    }

    @Test
    public void pauseAndStopChangeTheBar() {
        playFromDrawer();
        // Pause keeps the bar but shows the paused icon; the status changes at once, with no
        // waiting.
        activity.findViewById(R.id.iv_pause_radio).performClick();
        assertEquals("PlaybackStatus_PAUSED", service.getPlaybackStatus());
        assertEquals(View.VISIBLE, visibility(R.id.radio_playing_main_layout));
        assertEquals(View.VISIBLE, visibility(R.id.iv_radio_paused));

        // Lets the main looper run so the next tap is taken.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_radio_stop).performClick();
        // Stop hides the whole bar.
        assertEquals(View.GONE, visibility(R.id.radio_playing_main_layout));
    }

    @Test
    public void articleVideoPausesTheRadio() {
        // The article page is opened and its video player shown before the radio starts.
        ArticleDetailsActivity page = Robolectric.buildActivity(ArticleDetailsActivity.class, new Intent(app, ArticleDetailsActivity.class)
                .putExtra("is_home_article", true).putExtra("YOUTUBE_KEY", false).putExtra("article_id_key", "1003")).setup().get();
        runUntil(() -> page.findViewById(R.id.video_player).getVisibility() == View.VISIBLE);
        playFromDrawer();
        // A touch on the page's scroll view starts its video, which must pause the radio.
        page.findViewById(R.id.sv_element).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("PlaybackStatus_PAUSED", service.getPlaybackStatus());
    }

    @Test
    public void playWithoutNetworkPostsNetworkErrorAndStartsNothing() {
        // No active network, so the tap must not start the service.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tapDrawerRadio());
        // The bar still shows in its paused state, and the service never leaves IDLE.
        assertEquals(View.VISIBLE, visibility(R.id.radio_playing_main_layout));
        assertEquals(View.VISIBLE, visibility(R.id.iv_radio_paused));
        assertEquals("PlaybackStatus_IDLE", service.getPlaybackStatus());
    }
}
