/*
 * Shrinks and shifts a view during a predictive back gesture, then animates it back.
 * startBackProgress stores the touch Y and the view's bounds. Each updateBackProgress hides the
 * optional companion view and, through applyBackProgress, scales the view toward 0.9, shifts it
 * toward the swipe edge and moves it vertically with the finger. For a
 * ClippableRoundedCornerLayout it also moves the corner radius between the cached maximum and a
 * radius the caller supplies. commitBack and cancelBack animate scale and translation back to
 * rest, make the companion visible when that animation ends, and clear the stored start state.
 */
package backanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import androidx.activity.BackEventCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.ViewUtils;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MaterialBackAnimationHelper;

/**
 * 返回手势过程中缩放、平移视图并调整其圆角的辅助类。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ScaleCornerBackHelper extends MaterialBackAnimationHelper<View> {

    /** 最小间距，以 PX 为单位 */
    private final float minMargin;

    /** 可移动的最大距离，以 PX 为单位 */
    private final float maxTranslation;

    // 最大圆角半径，首次使用时计算
    @Nullable private Integer maxCornerRadius;

    // 返回手势开始时的触摸Y值
    private float startTouchY;

    // 相对于传入视图计算的区域
    @Nullable private Rect displayBounds;

    /**
     * Both distances are read once from Material dimension resources in pixels and stay fixed for
     * the helper's lifetime.
     */
    public ScaleCornerBackHelper(@NonNull View view) {
        super(view);
        Resources resources = view.getResources();
        minMargin = resources.getDimension(R.dimen.m3_back_progress_main_container_min_edge_gap);
        maxTranslation = resources.getDimension(R.dimen.m3_back_progress_main_container_max_translation_y);
    }

    /**
     * 创建一个将视图的圆角与最大圆角半径值进行动画的动画器。
     *
     * @param cornerLayout 要应用动画效果的圆角布局视图。
     * @return 一个将处理动画的值动画器。
     */
    @NonNull
    private ValueAnimator createCornerAnimator(ClippableRoundedCornerLayout cornerLayout) {
        // Animates from the layout's current radius up to the cached maximum, so the corners
        // return to their rest value during commit or cancel.
        ValueAnimator animator =
                ValueAnimator.ofFloat(
                        cornerLayout.getCornerRadius(), getMaxCornerRadius());
        // Each frame passes the animated value to applyCornerRadius.
        animator.addUpdateListener(updatedAnimation -> applyCornerRadius(cornerLayout, updatedAnimation));
        return animator;
    }

    /**
     * 创建一个用于对视图进行缩放动画的动画集。
     *
     * @return 一个将处理动画的动画集。
     */
    @NonNull
    private AnimatorSet createScaleAnimator(@Nullable View view) {
        // All four animators target this.view and return it to scale 1 and translation 0. The
        // parameter is only used for its visibility in the end listener.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this.view, View.SCALE_X, 1),
                ObjectAnimator.ofFloat(this.view, View.SCALE_Y, 1),
                ObjectAnimator.ofFloat(this.view, View.TRANSLATION_X, 0),
                ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Y, 0));
        // 动画结束后恢复传入视图的可见性
        animatorSet.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The companion view is optional; updateBackProgress made it INVISIBLE, so
                        // it is shown again here once the view is back at rest.
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
        return animatorSet;
    }

    /**
     * On Android S and above this returns the largest of the four display corner radii. It returns
     * 0 on older versions or when root insets are unavailable.
     */
    private int getWindowCornerRadius() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WindowInsets insets = view.getRootWindowInsets();
            if (insets != null) {
                return Math.max(
                        Math.max(
                                getCornerRadius(insets, RoundedCorner.POSITION_TOP_LEFT),
                                getCornerRadius(insets, RoundedCorner.POSITION_TOP_RIGHT)),
                        Math.max(
                                getCornerRadius(insets, RoundedCorner.POSITION_BOTTOM_RIGHT),
                                getCornerRadius(insets, RoundedCorner.POSITION_BOTTOM_LEFT)));
            }
        }
        return 0;
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private int getCornerRadius(WindowInsets insets, int position) {
        // getRoundedCorner returns null when the display has no rounded corner at that position,
        // which counts as radius 0.
        RoundedCorner corner = insets.getRoundedCorner(position);
        if (corner != null) {
            return corner.getRadius();
        }
        return 0;
    }

    /**
     * After this the bounds getters return null. maxCornerRadius is not cleared, so the first
     * computed value stays cached.
     */
    private void resetState() {
        startTouchY = 0;
        startBounds = null;
        displayBounds = null;
    }

    // 恢复视图的缩放、位移及圆角，并重置状态
    public void commitBack(@Nullable View view) {
        // With no companion view nothing animates and the saved start state is kept.
        if (view == null) return;
        AnimatorSet scaleAnimatorSet = createScaleAnimator(view);
        // Adding the corner animator to the same set makes it share the set's duration and start
        // time.
        if (this.view instanceof ClippableRoundedCornerLayout) {
            scaleAnimatorSet.playTogether(createCornerAnimator((ClippableRoundedCornerLayout) this.view));
        }
        // The commit path uses the base class's cancelDuration as well.
        scaleAnimatorSet.setDuration(cancelDuration);
        scaleAnimatorSet.start();
        // State is cleared right after start(); the animators already hold their own targets and
        // values.
        resetState();
    }

    // 以指定时长恢复视图并重置状态
    public void cancelBack(long totalDuration, @Nullable View view) {
        // Unlike commitBack, a null companion is accepted here: the scale still animates and only
        // the visibility step is skipped.
        AnimatorSet scaleAnimatorSet = createScaleAnimator(view);
        if (this.view instanceof ClippableRoundedCornerLayout) {
            scaleAnimatorSet.playTogether(createCornerAnimator((ClippableRoundedCornerLayout) this.view));
        }
        scaleAnimatorSet.setDuration(totalDuration);
        scaleAnimatorSet.start();
        resetState();
    }

    // 获取屏幕圆角 作为最大圆角半径
    public int getMaxCornerRadius() {
        // Computed on first call and then cached, so a later change in the view's screen position
        // does not update it.
        if (maxCornerRadius == null) {
            // 视图与屏幕顶部接壤时采用屏幕圆角，否则为0
            maxCornerRadius = isViewAtTop() ? getWindowCornerRadius() : 0;
        }
        return maxCornerRadius;
    }

    @VisibleForTesting
    public void saveStartState(float touchY, @Nullable View view) {
        // startBounds is always refreshed. displayBounds is refreshed only when a companion view
        // is given, and otherwise keeps its previous value, which is null after a reset.
        startBounds = ViewUtils.calculateRectFromBounds(this.view);
        if (view != null) {
            displayBounds = ViewUtils.calculateOffsetRectFromBounds(this.view, view);
        }
        startTouchY = touchY;
    }

    public void startBackProgress(@NonNull BackEventCompat backEvent, @Nullable View view) {
        // The base class records the start event before the local start state is saved.
        super.onStartBackProgress(backEvent);
        saveStartState(backEvent.getTouchY(), view);
    }

    @VisibleForTesting
    public void applyBackProgress( float progress, boolean isTrailingEdge, float touchY, float topCornerRadius) {
        // The base class eases the raw 0 to 1 progress before it is used for scale, shift and
        // corners.
        float interpolatedProgress = interpolateProgress(progress);
        float viewWidth = this.view.getWidth();
        float viewHeight = this.view.getHeight();

        // Zero size, for example before layout, skips the update and avoids dividing by viewHeight
        // below.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        // 缩至比例
        float scale = AnimationUtils.lerp(1f, 0.9f, interpolatedProgress);
        // x方向位移值：视觉效果：保证左右缩放后间距一致
        float translationX = AnimationUtils.lerp(0, Math.max(0, (viewWidth - 0.90f * viewWidth) / 2 - minMargin), interpolatedProgress) * (isTrailingEdge ? 1 : -1);
        // y方向最大位移值，不超过 maxTranslation
        float maxTranslationY = Math.min(Math.max(0, (viewHeight - scale * viewHeight) / 2 - minMargin), this.maxTranslation);
        // Worked example: 1000x2000 view, minMargin 16, eased progress 1, trailing edge. Scale is
        // 0.9, translationX is (1000-900)/2-16 = 34, and maxTranslationY is min((2000-1800)/2-16 =
        // 84, maxTranslation). A 200 px upward drag gives deltaY = lerp(0, 84, 0.1) * -1 = -8.4.
        // At progress 0 the scale is 1, so maxTranslationY is 0.
        float directionY = touchY - startTouchY; //负值为向上滑动
        // y方向位移值
        float deltaY = AnimationUtils.lerp(0, maxTranslationY, Math.abs(directionY) / viewHeight) * Math.signum(directionY);

        // 设置X、Y比例
        this.view.setScaleX(scale);
        // Scale is applied about the view's current pivot.
        this.view.setScaleY(scale);
        // 设置位移值
        this.view.setTranslationX(translationX);
        // deltaY follows the finger's direction: negative moves the view up, positive moves it
        // down.
        this.view.setTranslationY(deltaY);
        // 设置圆角：在最大圆角与 topCornerRadius 之间插值
        if (this.view instanceof ClippableRoundedCornerLayout) {
            ClippableRoundedCornerLayout cornerLayout = (ClippableRoundedCornerLayout) this.view;
            // The radius starts at the maximum at eased progress 0 and reaches topCornerRadius at
            // 1. For example, max 40, top 0 and eased progress 0.5 give 20.
            cornerLayout.updateCornerRadius(AnimationUtils.lerp(getMaxCornerRadius(), topCornerRadius, interpolatedProgress));
        }
    }

    /** 更新缩放 - 用于在返回手势过程中对视图进行缩放的方法。 */
    public void updateBackProgress(@NonNull BackEventCompat backEvent, @Nullable View view, float topCornerRadius) {
        // A null result from the base class means the update is ignored, and neither the view nor
        // the companion changes.
        BackEventCompat progressEvent = onUpdateBackProgress(backEvent);
        if (progressEvent == null) return;
        // The companion stays hidden for the whole gesture until the scale animator's end listener
        // restores it.
        if (view != null && view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
        float progress = backEvent.getProgress();
        // A swipe from the left edge counts as trailing, which gives a positive translationX so
        // the view moves right.
        boolean trailingEdge = backEvent.getSwipeEdge() == BackEventCompat.EDGE_LEFT;
        applyBackProgress(progress, trailingEdge, backEvent.getTouchY(), topCornerRadius);
    }

    /** 判断当前View是否与屏幕顶部接壤 */
    private boolean isViewAtTop() {
        // location[1] is the view's screen Y; only exactly 0 counts as touching the top of the
        // screen.
        int[] location = new int[2];
        this.view.getLocationOnScreen(location);
        return location[1] == 0;
    }

    private static void applyCornerRadius(ClippableRoundedCornerLayout cornerLayout, ValueAnimator updatedAnimation) {
        // The animator was built with ofFloat, so its animated value is a Float.
        float value = (float) updatedAnimation.getAnimatedValue();
        cornerLayout.updateCornerRadius(value);
    }

    // 获取相对于传入视图计算的区域
    @Nullable
    public Rect getViewBounds() {
        // Null until saveStartState runs with a companion view, and null again after a reset.
        return displayBounds;
    }

    // 视图初始位置和尺寸
    @Nullable private Rect startBounds;

    @Nullable
    public Rect getStartBounds() {
        // Set on each saveStartState and cleared by resetState.
        return startBounds;
    }
}
