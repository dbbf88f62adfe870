/*
 * Extends HeadArticleHolder with an optional number text view; its only constructor is protected
 * and passes null to the parent constructor.
 */
package cnews.com.cnews.adapter.holder;

import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import fr.canalplus.itele.R;

/**
 * Top article RecycleView holder.
 */
public class TopArticleHolder extends HeadArticleHolder {

    @BindView(R.id.number)
    @Nullable
    protected TextView mNumberArticle;

    protected TopArticleHolder() {
        super(null);
    }
}
