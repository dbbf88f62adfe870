/*
 * Builds a bare Activity through Robolectric, which loads the app's merged resources, and inflates
 * the splash layout with no parent. Only a non-null view is asserted, because inflation itself
 * throws on any reference it cannot resolve.
 */
package fr.canalplus.itele;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fails when the build loses its resources: an app layout inflates with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void splashLayoutInflatesWithTheAppTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.AppTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_splash, null);
        assertNotNull(view);
    }
}
