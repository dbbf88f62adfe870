/*
 * A podcast row: setDescription shows the trimmed name, or clears the text when the name is null
 * or empty, so a recycled row shows nothing stale. loadImage loads the URL through Picasso sized
 * to the image view, or shows the placeholder when the URL is empty.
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
 * Podcasts RecycleView holder.
 */

public class PodcastsHolder extends BaseHolder {

    @Nullable
    @BindView(R.id.iv_image_article)
    protected ImageView mImage;

    @Nullable
    @BindView(R.id.tv_description)
    protected TextView mDescription;

    public PodcastsHolder(View itemView) {
        super(itemView);
    }

    public void setDescription(String name) {
        if (!TextUtils.isEmpty(name))
            mDescription.setText(name.trim());
        else
            mDescription.setText("");
    }

    public void loadImage(String url){
        if (!TextUtils.isEmpty(url)) {
            getPicasso().load(url)
                    .placeholder(R.drawable.placeholder_tag)
                    .fit()
                    .into(mImage);
        }else{
            mImage.setImageResource(R.drawable.placeholder_tag);
        }
    }
}
