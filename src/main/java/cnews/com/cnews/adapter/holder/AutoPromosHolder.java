/*
 * Shows a horizontal carousel of promo items under a header, with previous and next arrow buttons.
 * bindCarousel installs a horizontal LinearLayoutManager, a PromoAdapter and a PagerSnapHelper.
 * The layout manager sets each item to 85% of the list width and stores that width in
 * scrollOffset. An arrow click checks whether the list can move that way, then smoothScrollBySnap
 * scrolls by one item width and posts a snap onto the target item. A scroll listener re-tints both
 * arrows through updateArrowStates whenever scrolling settles, and scrollOffset stays 0 until the
 * first layout has run.
 */
package cnews.com.cnews.adapter.holder;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import adapter.PromoAdapter;

import cnews.com.cnews.data.model.autopromo.AutoPromoResponse;
import cnews.com.cnews.ui.view.CustomTextView;

import fr.canalplus.itele.R;

import util.Logger;

import listener.ArticleContentListener;

public class AutoPromosHolder extends RecyclerView.ViewHolder {
    private final CustomTextView headerTitle;
    private final RecyclerView promoList;
    private final AppCompatImageView nextArrow;
    private final AppCompatImageView previousArrow;
    /**
     * One snap helper serves the holder for its whole life, and each bind attaches it to the same
     * list again.
     */
    private final SnapHelper snapHelper = new PagerSnapHelper();

    /**
     * Pixel length of one arrow step, written during layout by the layout manager's
     * checkLayoutParams; for example, a 1000 px wide list gives 850.
     */
    private int scrollOffset = 0;

    /**
     * Kept so the next bind can remove it before adding a new one; it is null before the first
     * bind.
     */
    private RecyclerView.OnScrollListener arrowsListener;

    public AutoPromosHolder(@NonNull View autoPromosInflatedView) {
        super(autoPromosInflatedView);
        headerTitle = autoPromosInflatedView.findViewById(R.id.tv_auto_promos_header);
        promoList = autoPromosInflatedView.findViewById(R.id.rv_auto_promos);
        previousArrow = autoPromosInflatedView.findViewById(R.id.iv_auto_promos_previous);
        nextArrow = autoPromosInflatedView.findViewById(R.id.iv_auto_promos_next);
    }

    private void scrollPrevious(RecyclerView.LayoutManager linearLayoutManager, View view) {
        // canScrollHorizontally(-1) is true when there is content to the left; at the left edge
        // the click does nothing.
        if (promoList.canScrollHorizontally(-1)) {
            smoothScrollBySnap(-scrollOffset, linearLayoutManager, snapHelper);
        }
    }

    private void scrollNext(RecyclerView.LayoutManager linearLayoutManager, View view) {
        // At the right edge the click does nothing; otherwise the list steps by one positive item
        // width.
        if (promoList.canScrollHorizontally(1)) {
            smoothScrollBySnap(scrollOffset, linearLayoutManager, snapHelper);
        }
    }
    /**
     * Snaps the list to the view at the given position.
     */
    private void snapToPosition(final RecyclerView.LayoutManager linearLayoutManager, final int targetPosition, final SnapHelper snapHelper) {
        // findViewByPosition returns null for an item that is not laid out, such as one still off
        // screen; the list then stays where the first scroll left it.
        View targetView = linearLayoutManager.findViewByPosition(targetPosition);
        if (targetView == null) {
            Logger.e("AutoPromosViewHolder", "Cant find target View for initial Snap");
            return;
        }
        // PagerSnapHelper measures how far the target view is from the centered snap spot; the
        // second scroll runs only when that x or y distance is nonzero.
        int[] distanceToFinalSnap = snapHelper.calculateDistanceToFinalSnap(linearLayoutManager, targetView);

        if (distanceToFinalSnap != null && (distanceToFinalSnap[0] != 0 || distanceToFinalSnap[1] != 0))
            promoList.smoothScrollBy(distanceToFinalSnap[0], distanceToFinalSnap[1]);
    }

    private void smoothScrollBySnap(int scrollOffset, RecyclerView.LayoutManager linearLayoutManager, SnapHelper snapHelper) {
        // The target is the first fully visible item moved one step in the scroll direction: with
        // first item 2, an offset of -850 targets 1 and 850 targets 3. The layout manager must be
        // a LinearLayoutManager for this cast.
        int targetPosition = ((LinearLayoutManager) linearLayoutManager).findFirstCompletelyVisibleItemPosition() + Integer.signum(scrollOffset);
        promoList.smoothScrollBy(scrollOffset, 0);
        // The snap is posted so it runs after the smooth scroll has started, and it corrects the
        // landing point. The target position was fixed before scrolling, so the snap still aims at
        // it.
        promoList.post(() -> snapToPosition(linearLayoutManager, targetPosition, snapHelper));
    }

    /**
     * Each arrow is drawn black while the list can still move its way and grey at that edge. Both
     * arrows are checked on their own, so both can be grey when all items fit.
     */
    private void updateArrowStates() {
        if (promoList.canScrollHorizontally(-1)) {
            previousArrow.setImageResource(R.drawable.ic_arrow_right);
            previousArrow.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.black),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        } else {
            previousArrow.setImageResource(R.drawable.ic_arrow_grey);
            previousArrow.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.grey),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        if (promoList.canScrollHorizontally(1)) {
            nextArrow.setImageResource(R.drawable.ic_arrow_right);
            nextArrow.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.black),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        } else {
            nextArrow.setImageResource(R.drawable.ic_arrow_grey);
            nextArrow.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.grey),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        // Forces a redraw so the new image and tint show right away.
        previousArrow.invalidate();
        nextArrow.invalidate();
    }

    /**
     * getCarousel() must be non-null. Each call replaces the layout manager, the adapter and the
     * scroll listener.
     */
    public void bindCarousel(AutoPromoResponse autoPromoResponse, ArticleContentListener articleContentListener) {
        headerTitle.setText(autoPromoResponse.getCarousel().getTitle());

        // RecyclerView calls checkLayoutParams for each child it lays out, so this hook sets every
        // item's width and records it as scrollOffset; returning true keeps the changed params.
        // Example: a 1080 px list gives 918 px items and a 918 px arrow step.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // each item takes 85% of the list width
                scrollOffset = (int) (getWidth() * 0.85);
                lp.width = (int) (getWidth() * 0.85);

                return true;
            }
        };

        // The adapter gets this carousel's items and the listener that handles promo clicks.
        PromoAdapter promoAdapter = new PromoAdapter(autoPromoResponse.getCarousel().getItems(), articleContentListener);

        promoList.setLayoutManager(linearLayoutManager);
        promoList.setAdapter(promoAdapter);
        // Snapping also applies to user flings, not only to arrow steps.
        snapHelper.attachToRecyclerView(promoList);
        updateArrowStates();

        // Arrows refresh only once scrolling settles at IDLE, not during drags or flings. The
        // listener of an earlier bind is removed first, so one listener stays.
        promoList.removeOnScrollListener(arrowsListener);
        arrowsListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateArrowStates();
                }
            }
        };
        promoList.addOnScrollListener(arrowsListener);

        // Each click lambda captures this bind's layout manager, so arrows always drive the
        // manager currently set on the list.
        previousArrow.setOnClickListener(view -> scrollPrevious(linearLayoutManager, view));
        nextArrow.setOnClickListener(view -> scrollNext(linearLayoutManager, view));


        // These fixed tints run after updateArrowStates and replace its result: previous is grey
        // and next is black, as at the start of a list. The scroll listener sets the tints again
        // after the next idle state.
        previousArrow.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.grey),
                android.graphics.PorterDuff.Mode.MULTIPLY);
        nextArrow.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.black),
                android.graphics.PorterDuff.Mode.MULTIPLY);

        previousArrow.invalidate();
        nextArrow.invalidate();
    }
}
