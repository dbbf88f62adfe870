/*
 * View holder for a last-emission cell that shows only a date text, filled in by
 * LastEmissionHolder_ViewBinding.
 */
package cnews.com.cnews.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cnews.com.cnews.ui.view.CustomTextView;

import fr.canalplus.itele.R;

public class LastEmissionHolder extends BaseHolder {
    @Nullable
    @BindView(R.id.tv_date)
    protected CustomTextView mDateEmission;

    /**
     * Set the date Text
     */
    public void setDateText(@Nullable String str) {
        // A null or empty string leaves the current date text unchanged.
        if(!TextUtils.isEmpty(str))
            mDateEmission.setText(str);
    }

    public LastEmissionHolder(View itemView) {
        super(itemView);
    }
}
