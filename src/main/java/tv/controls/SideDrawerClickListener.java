/*
 * Starts the supplied AnimatorSet whenever a click arrives, and never uses the clicked view.
 */
package tv.controls;

import android.animation.AnimatorSet;
import android.view.View;

public final class SideDrawerClickListener implements View.OnClickListener {
    public final AnimatorSet animatorSet;

    public SideDrawerClickListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onClick(View view) {
        animatorSet.start();
    }
}
