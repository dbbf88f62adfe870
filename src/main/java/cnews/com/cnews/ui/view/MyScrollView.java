/*
 * Nested scroll view that reports when scrolling settles. startScrollCheck records the current
 * position and schedules a check; each check compares the position with the previous one,
 * reschedules itself while it is still changing, and notifies the listener once it stays the same.
 * Nothing starts polling automatically, so callers must invoke startScrollCheck.
 */
package cnews.com.cnews.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Class overriding the default {@link NestedScrollView}.
 */
public class MyScrollView extends NestedScrollView {

    public interface ScrollStopListener {
        void onScrollStopped();
    }

    private int lastScrollY;
    /**
     * Milliseconds between polls; for example, positions 0, 350, 420 and 420 sampled at 0, 100,
     * 200 and 300 ms make the listener fire on the check at 300 ms.
     */
    private int checkDelay = 100;
    private MyScrollView.ScrollStopListener scrollStopListener;
    // Polls the scroll position until it no longer changes, then notifies the listener.
    private Runnable scrollCheckRunnable = new Runnable() {
        @Override
        public void run() {

            int scrollY = getScrollY();
            int diff = lastScrollY - scrollY;

            // A difference of zero ends the chain without reposting, so a further startScrollCheck
            // call is needed to detect the next stop.
            if (diff == 0) {
                if (scrollStopListener != null) {
                    scrollStopListener.onScrollStopped();
                }
            } else {

                lastScrollY = getScrollY();
                postDelayed(scrollCheckRunnable, checkDelay);
            }
        }
    };

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; with null, checks still run but notify nobody.
     */
    public void setOnScrollStoppedListener(MyScrollView.ScrollStopListener listener) {
        scrollStopListener = listener;
    }

    public void startScrollCheck() {

        lastScrollY = getScrollY();

        postDelayed(scrollCheckRunnable, checkDelay);
    }
}
