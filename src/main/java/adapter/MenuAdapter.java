/*
 * Builds menu rows from a copied list of ItemMenu entries. onBindViewHolder first picks a style
 * and icon from the category id through AppUtils checks, then overrides the first two rows with
 * the FIRST style; only row 1 shows the search field. requestSearchFocus sets a pending flag and
 * rebinds row 1, and the flag is consumed by the next bind of row 0 or 1. Taps report the position
 * and its item to the MenuListener.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.MenuListener;
import util.ApiConstants;
import util.AppUtils;

import cnews.com.cnews.adapter.holder.MenuHolder;
import cnews.com.cnews.data.model.menu.ItemMenu;

import fr.canalplus.itele.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ItemMenu> items;
    private MenuListener menuListener;
    /**
     * Set by requestSearchFocus and cleared by the first bind of row 0 or 1 that sees it.
     */
    private boolean focusSearchPending = false;

    public MenuAdapter(List<ItemMenu> items, MenuListener listener) {
        this.menuListener = listener;
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    public void setMenuItems(List<ItemMenu> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void requestSearchFocus() {
        focusSearchPending = true;
        // Rebinding row 1 makes onBindViewHolder run for the search row, which focuses the field
        // and clears the flag.
        notifyItemChanged(1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Sample categories get the SAMPLE style and, without a picto, an icon looked up from the
        // category id. Other recognised category ids load their picto. Everything else falls back
        // to the dm_webservice icon when no picto is given.
        if (AppUtils.isSampleCategory(items.get(position).getCategoryId())) {
            ((MenuHolder) holder).bindStyle(ApiConstants.MenuStyle.SAMPLE, items.get(position).getTitle());
            ((MenuHolder) holder).setTitle(items.get(position).getTitle());

            if (TextUtils.isEmpty(items.get(position).getPictoMenu())) {
                ((MenuHolder) holder).setIconForService(items.get(position).getCategoryId());
            } else {
                ((MenuHolder) holder).loadImage(items.get(position).getPictoMenu());
            }
        } else if (AppUtils.isCategoryId(items.get(position).getCategoryId())) {
            ((MenuHolder) holder).bindStyle(ApiConstants.MenuStyle.CATEGORY, items.get(position).getTitle());
            ((MenuHolder) holder).setTitle(items.get(position).getTitle());
            ((MenuHolder) holder).loadImage(items.get(position).getPictoMenu());
        } else {
            ((MenuHolder) holder).bindStyle(ApiConstants.MenuStyle.CATEGORY, items.get(position).getTitle());
            ((MenuHolder) holder).setTitle(items.get(position).getTitle());
            if (TextUtils.isEmpty(items.get(position).getPictoMenu())) {
                ((MenuHolder) holder).setIconForService("dm_webservice");
            } else {
                ((MenuHolder) holder).loadImage(items.get(position).getPictoMenu());
            }
        }

        // These position checks run after the category styling, so the FIRST style here replaces
        // that style for rows 0 and 1.
        if (position == 0) {
            ((MenuHolder) holder).bindStyle(ApiConstants.MenuStyle.FIRST, items.get(position).getTitle());
            ((MenuHolder) holder).hideSearch();
            // Cleared right after use, so the search field is focused once per requestSearchFocus
            // call.
            if (focusSearchPending) {
                ((MenuHolder) holder).focusSearch();
                focusSearchPending = false;
            }
        } else if (position == 1) {
            ((MenuHolder) holder).bindStyle(ApiConstants.MenuStyle.FIRST, items.get(position).getTitle());
            ((MenuHolder) holder).enableSearch(menuListener);
            // Row 1 clears the same flag, so whichever of the first two rows binds first takes the
            // focus.
            if (focusSearchPending) {
                ((MenuHolder) holder).focusSearch();
                focusSearchPending = false;
            }
        } else {
            // Every row past index 1 hides the search field, so a holder recycled from row 1 loses
            // it again. The tracking id also replaces the row's style and icon.
            if ("dm_service_tracking".equals(items.get(position).getCategoryId())) {
                ((MenuHolder) holder).bindStyle(ApiConstants.MenuStyle.TRACKING, items.get(position).getTitle());
                ((MenuHolder) holder).setIconForService("dm_service_tracking");
                ((MenuHolder) holder).hideSearch();
            } else {
                ((MenuHolder) holder).hideSearch();
            }
        }
        // The listener captures the bind-time position, and the tap reads the item at that index
        // in the current list.
        holder.itemView.setOnClickListener(createClickListener(position));
    }

    @NonNull
    private View.OnClickListener createClickListener(int position) {
        return v -> onMenuItemClicked(position, v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new MenuHolder(view);
    }

    private void onMenuItemClicked(int position, View v) {
        menuListener.onItemClick(position, items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for sample categories and 2 otherwise. onCreateViewHolder inflates the same
        // layout for both, but separate types stop holders from being recycled between the two
        // kinds.
        if (AppUtils.isSampleCategory(items.get(position).getCategoryId())) {
            return 1;
        } else {
            return 2;
        }
    }

}
