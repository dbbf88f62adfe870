/*
 * Button that dims to 80% opacity while a touch is down or moving inside its own bounds and
 * returns to full opacity otherwise. It also switches to single-line mode when its maximum line
 * count is one. Both constructors run that check after the superclass has read the layout
 * attributes, so an XML maxLines value is already in place.
 */
package cnews.com.cnews.ui.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.TextViewCompat;

/**
 * Class representing a button with appropriate {@link MotionEvent}.
 */
public class CustomButton extends AppCompatButton {

    private static final String TAG = CustomButton.class.getSimpleName();

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        limitToSingleLine();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        limitToSingleLine();
    }

    /**
     * Method setting the mode of the {@link AppCompatButton}.
     */
    private void limitToSingleLine() {

        // Only a limit of exactly one line triggers single-line mode; any other limit leaves the
        // text free to wrap.
        if (TextViewCompat.getMaxLines(this) == 1) {
            setSingleLine(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A disabled button keeps whatever alpha it has and gets default handling only.
        if (!isEnabled())
            return super.onTouchEvent(event);

        // Event coordinates are relative to this view, so bounds start at the origin; for example,
        // on a 200 by 80 button a move to (210, 40) falls outside and alpha goes back to 1.
        RectF bounds = new RectF(0.0F, 0.0F, getWidth(), getHeight());

        if (bounds.contains(event.getX(), event.getY())
                && (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE)) {

            setAlpha(.8f);
        } else {
            setAlpha(1f);
        }

        // The alpha change is visual only, and the superclass still performs the click and decides
        // the return value.
        return super.onTouchEvent(event);
    }
}
