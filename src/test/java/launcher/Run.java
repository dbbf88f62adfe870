/*
 * Each screen is built with Robolectric's full setup. The main looper is then advanced in 100 ms
 * steps, with short real sleeps so background work can post back, until the application records a
 * new activity start or a dialog exists. The loop then moves on to the started activity. The last
 * screen built, plus the latest dialog if there is one, is what gets printed and drawn. Native
 * graphics mode makes draw paint real pixels into the bitmap.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * The README's start command, not a test (surefire's default names leave it out): serves the
 * stand-in backend on localhost:8080, launches the LAUNCHER activity through the app's Application,
 * follows the screens it opens until one stays, prints that screen's class and visible texts and
 * writes its picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Run {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(8080);
        System.setProperty("api.base_url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Null if the package declares no launcher activity; the loop below then never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            String name = intent.getComponent().getClassName();
            System.out.println("screen: " + name);
            // setup() drives the activity through create, start, resume and visible, so its window
            // is attached and laid out before it is drawn.
            screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // Cleared so that only a start recorded from here on moves to the next screen; a start
            // made during setup is still queued and is picked up in the first round.
            intent = null;
            // The screen runs for up to 20 s (its clock and the network), until it opens another one or shows a dialog.
            for (int i = 0; i < 200 && intent == null && ShadowDialog.getLatestDialog() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        if (dialog != null) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        root.draw(canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen picture, as a dialog window is centred by
            // default; for example, a 1080×1920 root and a 900×600 box give an offset of (90,
            // 660).
            canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so texts in hidden
        // containers are skipped; Buttons and EditTexts count because they extend TextView.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
