package cnews.com.cnews.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.TextViewCompat;

/**
 * Class representing an EditText switched to single line mode when limited to one line.
 */
public class CustomEditText extends AppCompatEditText {

    private static final String TAG = CustomEditText.class.getSimpleName();

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        limitToSingleLine();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        limitToSingleLine();
    }

    /**
     * Method setting the mode of the {@link AppCompatEditText}.
     */
    private void limitToSingleLine() {

        // Only a line-count limit of exactly one switches to single-line mode. Any other limit, or
        // none, leaves multi-line editing in place.
        if (TextViewCompat.getMaxLines(this) == 1) {
            setSingleLine(true);
        }
    }
}
