/*
 * View holder for an emission cell with an image and a description, both filled in by
 * EmissionHolder_ViewBinding and then set by callers.
 */
package cnews.com.cnews.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import fr.canalplus.itele.R;

public class EmissionHolder extends BaseHolder {
    @Nullable
    @BindView(R.id.iv_image_article)
    protected ImageView mImage;

    @Nullable
    @BindView(R.id.tv_description)
    protected TextView mDescription;

    public void setDescription(String description) {
        // A null or empty description sets empty text, so text from an earlier bind does not stay
        // on screen.
        if (!TextUtils.isEmpty(description)) {
            mDescription.setText(description.trim());
        } else {
            mDescription.setText("");
        }
    }

    public void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Unlike the article holders, the image is fitted to the view without centerCrop, and
            // the icon drawable stands in while loading or when there is no URL.
            getPicasso().load(url)
                    .placeholder(R.drawable.icon)
                    .fit()
                    .into(mImage);
        } else {
            mImage.setImageResource(R.drawable.icon);
        }
    }

    public EmissionHolder(View itemView) {
        super(itemView);
    }
}
