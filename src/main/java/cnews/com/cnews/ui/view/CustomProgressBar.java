package cnews.com.cnews.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import fr.canalplus.itele.R;

/**
 * Class representing a progress bar with custom appropriate color.
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAccentColor();
    }

    /**
     * Method setting the accent color to the {@link ProgressBar}.
     */
    private void applyAccentColor() {

        // MULTIPLY tints the indeterminate spinner by the accent color, so a white drawable
        // becomes exactly the accent. The determinate drawable is not tinted.
        getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_accent), PorterDuff.Mode.MULTIPLY);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyAccentColor();
    }
}
