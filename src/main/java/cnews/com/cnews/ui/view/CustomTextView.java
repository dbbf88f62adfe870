package cnews.com.cnews.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * Class representing a {@link android.widget.TextView} switched to single line mode when limited to one line.
 */
public class CustomTextView extends AppCompatTextView {

    private static final String TAG = CustomTextView.class.getSimpleName();

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        limitToSingleLine();
    }

    /**
     * Method setting the mode of the {@link AppCompatTextView}.
     */
    private void limitToSingleLine() {

        // Switches to single-line mode only when the maximum is exactly one line. Any other limit,
        // or none, leaves wrapping unchanged.
        if (TextViewCompat.getMaxLines(this) == 1) {
            setSingleLine(true);
        }
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        limitToSingleLine();
    }
}
