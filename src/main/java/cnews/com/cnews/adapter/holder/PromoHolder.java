/*
 * Binds one promo card. bind gives the card new layout params with 3 dp side margins that depend
 * on its place in the list, loads the promo image or a placeholder, and sends clicks to the
 * listener's onPromoSelected.
 */
package cnews.com.cnews.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cnews.com.cnews.data.model.autopromo.Promo;

import fr.canalplus.itele.R;

import util.AppUtils;

import listener.ArticleContentListener;

public class PromoHolder extends BaseHolder {
    private final AppCompatImageView promoImage;

    public PromoHolder(@NonNull View promoInflatedView) {
        super(promoInflatedView);
        promoImage = promoInflatedView.findViewById(R.id.iv_promo);
    }

    private static void onPromoClick(ArticleContentListener articleContentListener, Promo promo, View view) {
        articleContentListener.onPromoSelected(promo);
    }

    public void bind(Promo promo, ArticleContentListener articleContentListener, boolean isFirst, boolean isLast) {
        // New params on every bind, so a recycled card does not keep the margins of its previous
        // position.
        ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);

        int marginPx = AppUtils.dpToPx(3.0F, itemView.getContext());

        // The first card has no left margin, the last has no right margin, and middle cards have
        // both, so neighbors are 6 dp apart. When isFirst and isLast are both true, the first
        // branch wins.
        if (isFirst) {
            layoutParams.setMargins(0, 0, marginPx, 0);
        } else if (isLast) {
            layoutParams.setMargins(marginPx, 0, 0, 0);
        } else {
            layoutParams.setMargins(marginPx, 0, marginPx, 0);
        }

        itemView.setLayoutParams(layoutParams);

        // With no image, a pending load is cancelled and the placeholder is shown.
        if (!TextUtils.isEmpty(promo.getImage())) {
            getPicasso().load(promo.getImage())
                    .placeholder(R.drawable.placeholder_tag)
                    .into(promoImage);
        } else {
            getPicasso().cancelRequest(promoImage);
            promoImage.setImageResource(R.drawable.placeholder_tag);
        }

        // The lambda captures this bind's promo, so rebinding a recycled card replaces the click
        // target.
        itemView.setOnClickListener(view -> onPromoClick(articleContentListener, promo, view));
    }
}
