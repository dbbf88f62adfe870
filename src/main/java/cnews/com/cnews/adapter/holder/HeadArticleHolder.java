/*
 * View holder for the head cell of a list, showing a large image, a title and a video badge. Its
 * fields are filled in by HeadArticleHolder_ViewBinding. Callers then set each part: the image is
 * center-cropped to fit with the icon drawable as fallback, and the badge is shown or removed from
 * layout with GONE.
 */
package cnews.com.cnews.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import fr.canalplus.itele.R;

/**
 * Set holder for head cell
 **/
public class HeadArticleHolder extends BaseHolder {

    @Nullable
    @BindView(R.id.iv_image_article)
    protected ImageView mImage;

    @Nullable
    @BindView(R.id.tv_title)
    protected TextView mTitle;

    @Nullable
    @BindView(R.id.iv_has_video)
    protected ImageView mHasVideo;

    public void setHasVideoVisible(boolean isVisible) {
        if (isVisible) {
            mHasVideo.setVisibility(View.VISIBLE);
        } else {
            mHasVideo.setVisibility(View.GONE);
        }
    }

    public void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            getPicasso().load(url)
                    .placeholder(R.drawable.icon)
                    .centerCrop()
                    .fit()
                    .into(mImage);
        } else {
            mImage.setImageResource(R.drawable.icon);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // A null or empty title leaves the previous text in place. Any other title is
            // upper-cased in the default locale and trimmed, so "  Une " becomes "UNE".
            mTitle.setText(title.toUpperCase().trim());
        }
    }

    public HeadArticleHolder(View itemView) {
        super(itemView);
    }
}
