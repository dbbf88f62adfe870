/*
 * Animates a view anchored to a left or right edge during a back gesture. Each update widens or
 * narrows it horizontally from its anchored edge, shrinks it vertically, and counter-scales its
 * children. animateCommit slides the view off-screen past its margin and then resets its
 * translation and scales. restoreScale animates the container's scale and its children's vertical
 * scale back to 1.
 */
package backanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.BackEventCompat;
import androidx.annotation.GravityInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MaterialBackAnimationHelper;

/**
 * Back animation helper that slides and scales a view anchored to a horizontal edge.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SlideBackHelper extends MaterialBackAnimationHelper<View> {

  // 各方向的最大变化量，单位 PX
  private final float pivotOffset;

  /**
   * Pixels the width grows by at full progress when the swipe comes from the anchored side;
   * applied as a scale delta, not a translation.
   */
  private final float maxTranslationX;
  /**
   * Pixels the height shrinks by at full progress.
   */
  private final float maxScaleYDelta;

  /**
   * All three distances come from Material dimension resources and are read once.
   */
  public SlideBackHelper(@NonNull View view) {
    super(view);
    Resources res = view.getResources();

    pivotOffset = res.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
    maxTranslationX = res.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
    maxScaleYDelta = res.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
  }

  /** Checks whether the absolute gravity, resolved with the view's layout direction, contains the given flag. */
  private boolean hasGravity(@GravityInt int gravity, @GravityInt int flag) {
    // Resolves START and END to LEFT and RIGHT using the layout direction, so Gravity.START in a
    // right-to-left layout does not match LEFT.
    return (GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(view)) & flag) == flag;
  }

  /** Helper to get the horizontal margin of the given view. */
  private int getEdgeMargin(boolean isEnd) {
    // A left-anchored view (isEnd) uses leftMargin and any other uses rightMargin. Non-margin
    // layout params give 0.
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
      return isEnd ? params.leftMargin: params.rightMargin;
    }
    return 0;
  }

  // 恢复视图及其子视图的缩放
  public void restoreScale() {
    // view is the base-class field; without it there is nothing to restore.
    if (view == null) return;
    AnimatorSet restoreAnimatorSet = new AnimatorSet();
    // View容器恢复
    restoreAnimatorSet.playTogether(
            ObjectAnimator.ofFloat(this.view, View.SCALE_X, 1),
            ObjectAnimator.ofFloat(this.view, View.SCALE_Y, 1));
    // Only each child's SCALE_Y is animated back to 1 here.
    if (this.view instanceof ViewGroup) {
      ViewGroup containerView = (ViewGroup) this.view;
      for (int index = 0 ; index < containerView.getChildCount(); index++) {
        View childView = containerView.getChildAt(index);
        // 子View恢复
        restoreAnimatorSet.playTogether(ObjectAnimator.ofFloat(childView, View.SCALE_Y, 1));
      }
    }
    // Uses the base class's cancelDuration.
    restoreAnimatorSet.setDuration(cancelDuration);
    restoreAnimatorSet.start();
  }

  public void animateCommit(
      @NonNull BackEventCompat backEvent, @GravityInt int positional, @Nullable Animator.AnimatorListener petalsAnim, @Nullable ValueAnimator.AnimatorUpdateListener animationListener ) {

    // Left-edge swipes count as trailing; the value is captured for the end listener's reset.
    boolean isTrailingEdge = backEvent.getSwipeEdge() == BackEventCompat.EDGE_LEFT;

    // True for left-anchored views, which slide off to the left.
    boolean isEnd = hasGravity(positional, Gravity.LEFT);

    // The distance is the visible width plus the outer margin, so the view clears the screen edge.
    // For example, width 300, scaleX 1.05 and leftMargin 16 give 331, which becomes -331 for a
    // left-anchored view.
    float scaleComplete = view.getWidth() * view.getScaleX() + getEdgeMargin(isEnd);

    // Negative moves left-anchored views left; other views move right.
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, isEnd ?  -scaleComplete : scaleComplete);

    // The optional update listener receives every frame of the slide.
    if (animationListener != null) {
      animator.addUpdateListener(animationListener);
    }
    
    animator.setInterpolator(new FastOutSlowInInterpolator());
    // Duration grows with gesture progress, from hideDurationMin at 0 to hideDurationMax at 1.
    animator.setDuration(AnimationUtils.lerp(hideDurationMin, hideDurationMax, backEvent.getProgress()));

    // Once the slide finishes, translation returns to 0 and progress 0 is re-applied, bringing the
    // view and its children back to their rest scales.
    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            view.setTranslationX(0);
            applySlideProgress(0, isTrailingEdge, positional);
          }
        });

    // Added after the internal listener, so the caller's end callback runs after the reset.
    if (petalsAnim != null) {
      animator.addListener(petalsAnim);
    }
    animator.start();
  }

  @VisibleForTesting
  public void applySlideProgress(float progress, boolean isTrailingEdge, @GravityInt int positional) {
    // Uses the base class's easing of the raw progress.
    float interpolatedProgress = interpolateProgress(progress);

    boolean isEnd = hasGravity(positional, Gravity.LEFT);
    // True when the swipe edge is on the anchored side: a left swipe on a left-anchored view, or a
    // non-left swipe on a non-left-anchored view.
    boolean isEndEdge = isTrailingEdge == isEnd;

    int targetWidth = view.getWidth();
    int targetHeight = view.getHeight();
    // Zero size, for example before layout, skips the update and avoids dividing by zero below.
    if (targetWidth <= 0 || targetHeight <= 0) {
      return;
    }
    //比例
    float pivotXRatio = pivotOffset / targetWidth;
    // Pixel distances become scale fractions. For example, maxTranslationX 24 on a 300 px width
    // gives 0.08.
    float translationXRatio = maxTranslationX / targetWidth;
    // For example, maxScaleYDelta 50 on a 1000 px height gives 0.05.
    float scaleYRatio = maxScaleYDelta / targetHeight;

    // pivotX is always on the edge.
    view.setPivotX(isEnd ? 0 : targetWidth);

    // Scale the target view for edge effect.
    // 缩至比例
    float translationXDelta = AnimationUtils.lerp(0, isEndEdge ? translationXRatio : -pivotXRatio, interpolatedProgress);
    // With translationXRatio 0.08 and eased progress 1, an anchored-side swipe gives scaleX 1.08.
    // With pivotOffset 12 on 300 px, the other side gives 1 - 0.04 = 0.96.
    float scaleX = 1 + translationXDelta;
    view.setScaleX(scaleX);
    // With ratio 0.05 at eased progress 1, scaleY is 0.95.
    float scaleY = 1 - AnimationUtils.lerp(0, scaleYRatio, interpolatedProgress);
    view.setScaleY(scaleY);

    // Scale the children inside the target view to keep their actual size unchanged.
    if (view instanceof ViewGroup) {
      // This local shadows the field but refers to the same view.
      ViewGroup view = (ViewGroup) this.view;
      for (int i = 0; i < view.getChildCount(); i++) {
        View childView = view.getChildAt(i);
        // Child pivots are offset by the child's position so that each child scales relative to
        // the container's edge and top rather than its own corner.
        childView.setPivotX(isEnd ? (targetWidth - childView.getRight() + childView.getWidth()) : -childView.getLeft());
        childView.setPivotY(-childView.getTop());
        // On anchored-side swipes the child's X scale cancels the container's growth: a delta of
        // 0.08 gives 0.92. On other swipes children keep 1.
        float childScaleX = isEndEdge ? (1 - translationXDelta) : 1;
        // Continuing the example, 1.08 / 0.95 * 0.92 is about 1.046. The zero check avoids
        // dividing by a zero scaleY.
        float childScaleY = scaleY != 0 ? (scaleX / scaleY * childScaleX) : 1;
        childView.setScaleX(childScaleX);
        childView.setScaleY(childScaleY);
      }
    }
  }

  /** 根据返回手势进度更新视图。 */
  public void updateSlideProgress(@NonNull BackEventCompat backEvent, @GravityInt int positional) {
    // A null result from the base class means the update is ignored and the view keeps its current
    // scale.
    BackEventCompat progressEvent = onUpdateBackProgress(backEvent);
    if (progressEvent == null) return;
    // Same convention as animateCommit: a swipe from the left edge counts as trailing.
    boolean isTrailingEdge = backEvent.getSwipeEdge() == BackEventCompat.EDGE_LEFT;
    float progress = backEvent.getProgress();
    applySlideProgress(progress, isTrailingEdge, positional);
  }

  public void startBackProgress(@NonNull BackEventCompat backEvent) {
    // Only the base class records the start; this helper keeps no start state of its own.
    super.onStartBackProgress(backEvent);
  }
}
