/*
 * ViewPager whose swiping can be switched off with setPagingEnabled. While paging is off, it
 * neither intercepts nor consumes touches. Exceptions thrown by the default touch handlers are
 * printed and swallowed, and the paging flag is returned instead.
 */
package cnews.com.cnews.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Class presenting {@link ViewPager} with swipe locked mode activated on demand.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Set to true in the constructor, so swiping works until it is turned off.
     */
    private boolean pagingEnabled;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        try {
            // Short-circuit evaluation skips the superclass entirely when paging is off, so no
            // drag can start.
            return pagingEnabled && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after the superclass threw; it reports the flag as the result.
        return pagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
            return pagingEnabled && super.onTouchEvent(event);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return pagingEnabled;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
