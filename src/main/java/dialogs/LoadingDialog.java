/*
 * Non-cancelable dialog whose only content is a ProgressBar; neither Back nor an outside tap
 * dismisses it, so the caller must dismiss it.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog that shows a progress indicator while a screen loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
