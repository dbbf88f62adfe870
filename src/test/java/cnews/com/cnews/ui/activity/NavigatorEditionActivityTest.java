/*
 * Checks the edition web screen. open() builds NavigatorEditionActivity with a page URL and the
 * national flag as extras, and the test reads the WebView's last loaded URL, the edition label for
 * both flag values and the close button's effect.
 */
package cnews.com.cnews.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import fr.canalplus.itele.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StubServerRule;

/** The edition page opened with its extras on a page of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorEditionActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Each call builds a new activity, so one test can compare the label for both flag values.
     */
    private NavigatorEditionActivity open(boolean national) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigatorEditionActivity.class)
                .putExtra(NavigatorEditionActivity.URL_KEY, server.server().baseUrl() + "pages/info.html")
                .putExtra(NavigatorEditionActivity.IS_NATIONAL_KEY, national);
        return Robolectric.buildActivity(NavigatorEditionActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageWithItsEditionLabelAndCloses() {
        NavigatorEditionActivity national = open(true);
        assertEquals(server.server().baseUrl() + "pages/info.html", shadowOf(national.mWebView).getLastLoadedUrl());
        assertEquals(national.getString(R.string.national_edition), national.mTVEdition.getText().toString());
        // A second activity with the flag off shows the regional label instead of the national
        // one.
        assertEquals(national.getString(R.string.regional_edition), open(false).mTVEdition.getText().toString());

        // The close icon finishes the screen; isFinishing turns true without the test driving the
        // rest of the lifecycle.
        national.findViewById(R.id.iv_end_first).performClick();
        assertTrue(national.isFinishing());
    }
}
