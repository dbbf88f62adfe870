/*
 * Covers the live tab of MainActivity. Before each test, a HomeRepository refresh puts live data
 * in the application; MainActivity is then built, the pager moved to tab 1 and the latest-news
 * list awaited. streamOf reads the media item URI from a PlayerView's player, and video() returns
 * the CustomVideoView in the small container. Tests compare the stream with the application's live
 * URL, then check full screen, picture-in-picture and an unknown orientation.
 */
package cnews.com.cnews.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapter.TabsAdapter;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.adapter.holder.ArticleHolder;
import cnews.com.cnews.data.repository.HomeRepository;
import cnews.com.cnews.live.CustomVideoView;
import cnews.com.cnews.ui.activity.MainActivity;
import cnews.com.cnews.ui.activity.PictureInPictureActivity;

import com.google.android.exoplayer2.ui.PlayerView;

import fr.canalplus.itele.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import testsupport.StubServerRule;
import testsupport.StubServerRule.Answer;

/** The live tab inside MainActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    private MainActivity activity;
    private LiveFragment live;

    @Before
    public void openLiveTab() {
        // The wait below requires getLiveData to be non-null before the activity that shows it is
        // built.
        new HomeRepository().refresh(new Answer(), true);
        StubServerRule.idleUntil(() -> CNewsApplication.getInstance().getLiveData() != null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Index 1 is the live tab; the fragment is taken from the pager's adapter after the page
        // change.
        live = ((TabsAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getLiveFragment();
        // Waiting for the latest-news list means the tab has loaded before any test reads it.
        StubServerRule.idleUntil(() -> ((RecyclerView) live.getView().findViewById(R.id.rv_articles)).getAdapter().getItemCount() > 0);
    }

    private Uri streamOf(View root) {
        PlayerView player = root.findViewById(R.id.playerView);
        // The media item's localConfiguration holds the URI the player was given.
        return player.getPlayer().getCurrentMediaItem().localConfiguration.uri;
    }

    private CustomVideoView video() {
        // Assumes the CustomVideoView is the first child of the small container.
        return (CustomVideoView) ((ViewGroup) live.getView().findViewById(R.id.small_container)).getChildAt(0);
    }

    @Test
    public void showsLatestNewsAndHandsTheLiveStreamToThePlayer() {
        assertTrue(((RecyclerView) live.getView().findViewById(R.id.rv_articles)).getAdapter().getItemCount() > 0);
        assertEquals(Uri.parse(CNewsApplication.getInstance().getLiveData().getUrl()), streamOf(live.getView()));
        assertTrue(live.isVideoPlaying());
        // The live list shows no big photos: its first article, a big-photo one, takes the plain row.
        assertTrue(((RecyclerView) live.getView().findViewById(R.id.rv_articles)).findViewHolderForAdapterPosition(0) instanceof ArticleHolder);
    }

    @Test
    public void anUnknownOrientationOnADisplayRotatedAtStartKeepsTheSmallPlayer() {
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Running the setup again builds a new MainActivity and live tab that start on the display
        // already rotated 90 degrees, replacing the ones built before the test.
        openLiveTab();
        // The listener is read by field name because the fragment offers no accessor for it.
        OrientationEventListener sensor = ReflectionHelpers.getField(live, "orientationListener");
        // An unknown reading, as the sensor reports when the device lies flat, must not switch to
        // full screen even though the display is rotated.
        sensor.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
        // One second of looper time lets any posted switch to full screen run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(video().isFullScreen());
    }

    @Test
    public void resizeButtonSwitchesToFullScreenAndBack() {
        live.getView().findViewById(R.id.iv_size).performClick();
        assertTrue(video().isFullScreen());
        // Full screen hides the main screen's tab bar, and leaving it shows the bar again.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_tabs).getVisibility());

        live.getView().findViewById(R.id.iv_size).performClick();
        assertFalse(video().isFullScreen());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_tabs).getVisibility());
    }

    @Test
    public void pipButtonPlaysTheStreamInPictureInPictureAndItsCloseResumesTheTab() {
        // The device must report picture-in-picture support before the button is tapped.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        live.getView().findViewById(R.id.iv_pip).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureInPictureActivity.class.getName(), intent.getComponent().getClassName());
        // Handing the stream to the picture-in-picture screen stops playback in the tab.
        assertFalse(live.isVideoPlaying());

        ActivityController<PictureInPictureActivity> pip = Robolectric.buildActivity(PictureInPictureActivity.class, intent).setup();
        // In the picture-in-picture screen, R.id.playerView is a container whose first child is
        // the PlayerView, so streamOf is given that child.
        assertEquals(streamOf(live.getView()), streamOf(((ViewGroup) pip.get().findViewById(R.id.playerView)).getChildAt(0)));

        // Pausing and stopping the window's activity and then leaving picture-in-picture mode
        // mimics a user closing it; the tab must then play again with playWhenReady set.
        pip.pause().stop();
        pip.get().onPictureInPictureModeChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.isVideoPlaying());
        assertTrue(((PlayerView) live.getView().findViewById(R.id.playerView)).getPlayer().getPlayWhenReady());
    }
}
