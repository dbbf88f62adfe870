/*
 * View holder for a standard article cell, whose optional image, title and video-badge views are
 * filled in by ArticleHolder_ViewBinding. The constructor sets the image's bottom margin, and
 * callers then set the title, thumbnail and badge. Images load through BaseHolder's getPicasso,
 * and the icon drawable is shown as the placeholder and whenever there is no URL.
 */
package cnews.com.cnews.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cnews.com.cnews.ui.view.CustomTextView;

import fr.canalplus.itele.R;

/**
 * Set holder for default cell
 **/
public class ArticleHolder extends BaseHolder {
    @Nullable
    @BindView(R.id.iv_image_article)
    protected ImageView mImage;

    @Nullable
    @BindView(R.id.tv_title)
    protected CustomTextView mTitle;

    @Nullable
    @BindView(R.id.iv_has_video)
    protected ImageView mHasVideo;

    public ArticleHolder(View itemView, boolean removeImageMargin) {
        super(itemView);
        setImageBottomMargin(removeImageMargin);
    }

    private void setImageBottomMargin(boolean removeImageMargin) {
        try {
            if (mImage != null) {
                // A true flag gives the image the dimen_8dp bottom margin and false gives
                // dimen_0dp. If the layout params are not MarginLayoutParams, the cast throws;
                // that exception is caught and printed, so construction still completes.
                if (removeImageMargin) {
                    ((ViewGroup.MarginLayoutParams) mImage.getLayoutParams()).bottomMargin = (int) mImage.getResources().getDimension(R.dimen.dimen_8dp);
                } else {
                    ((ViewGroup.MarginLayoutParams) mImage.getLayoutParams()).bottomMargin = (int) mImage.getResources().getDimension(R.dimen.dimen_0dp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHasVideoVisible(boolean isVisible) {
        if (isVisible) {
            mHasVideo.setVisibility(View.VISIBLE);
        } else {
            mHasVideo.setVisibility(View.GONE);
        }
    }

    public void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Picasso's centerCrop needs fit or resize to be set. fit also waits until the
            // ImageView has been measured before loading.
            getPicasso().load(url)
                    .centerCrop()
                    .fit()
                    .placeholder(R.drawable.icon)
                    .into(mImage);
        } else {
            mImage.setImageResource(R.drawable.icon);
        }
    }

    public void setTitle(String title) {
        // The title must not be null; leading and trailing whitespace is removed before display.
        mTitle.setText(title.trim());
    }
}
