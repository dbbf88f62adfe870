/*
 * getItemOffsets and onDraw both use the drawable's intrinsic height, so the painted strip exactly
 * fills the gap reserved under each row.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given divider under every item of a vertical list but the last, in the space kept
 * below each item.
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public ItemDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The loop stops one short of the child count, so the last attached child gets no divider;
        // with no children the bound is -1 and nothing is drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The divider starts below the bottom margin so it lands in the reserved gap; for
            // example, bottom 300, margin 8 and a 2 px divider give bounds 308 to 310.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
