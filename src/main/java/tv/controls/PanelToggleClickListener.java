/*
 * Click handler that starts the given AnimatorSet on each click, whichever view was clicked.
 */
package tv.controls;

import android.animation.AnimatorSet;
import android.view.View;

public final class PanelToggleClickListener implements View.OnClickListener {
    public final AnimatorSet animatorSet;

    public PanelToggleClickListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onClick(View view) {
        animatorSet.start();
    }
}
