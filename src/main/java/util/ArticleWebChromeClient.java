/*
 * Overrides only the video poster: every call builds a new 1×1 ARGB_8888 bitmap, whose pixels
 * start fully transparent, with the activity's display density set on it.
 */
package util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;

/**
 * The web views' chrome client. Its video poster is a blank image, so an embedded video shows no
 * default poster before it plays.
 */
public class ArticleWebChromeClient extends WebChromeClient {

    private final Activity activity;

    public ArticleWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return Bitmap.createBitmap(activity.getResources().getDisplayMetrics(), 1, 1, Bitmap.Config.ARGB_8888);
    }
}
