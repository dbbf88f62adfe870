/*
 * Image button with the same press feedback as CustomButton: alpha 0.8 while a touch is down or
 * moving inside the view, and 1 once it lifts, is cancelled or leaves the bounds. Every path hands
 * the event to the superclass, so clicks behave as usual.
 */
package cnews.com.cnews.ui.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Class representing a button with appropriate {@link MotionEvent}.
 */
public class CustomImageButton extends AppCompatImageButton {

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled())
            return super.onTouchEvent(event);

        RectF bounds = new RectF(0.0F, 0.0F, getWidth(), getHeight());

        // ACTION_UP and ACTION_CANCEL fall through to the else branch, which restores full opacity
        // when the press ends.
        if (bounds.contains(event.getX(), event.getY())
                && (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE)) {

            setAlpha(.8f);
        } else {
            setAlpha(1f);
        }

        return super.onTouchEvent(event);
    }

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
