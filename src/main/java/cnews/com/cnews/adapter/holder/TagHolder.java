/*
 * Shows a tag name after the app's hashtag string resource. bindTag trims and upper-cases the
 * name, joins it after the prefix with buildHashtag, then gives only the first character the demi
 * font and the accent color. A null or empty name clears the text.
 */
package cnews.com.cnews.adapter.holder;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import cnews.com.cnews.global.CustomTypefaceSpan;

import fr.canalplus.itele.R;

import java.util.Locale;

/**
 * Tags RecycleView holder.
 */

public class TagHolder extends BaseHolder {
    @Nullable
    @BindView(R.id.tvTagName)
    protected TextView mName;

    public TagHolder(View itemView) {
        super(itemView);
    }

    @NonNull
    private SpannableStringBuilder buildHashtag(String hashtags, String tag) {
        SpannableStringBuilder spannableStringBuilder;
        if (TextUtils.isEmpty(hashtags)) {
            spannableStringBuilder = new SpannableStringBuilder(String.format("%s%s", "",
                    tag.trim()));
        } else {
            hashtags = hashtags.toUpperCase(Locale.getDefault());
            spannableStringBuilder = new SpannableStringBuilder(String.format("%s%s", hashtags,
                    tag));
        }
        return spannableStringBuilder;
    }

    public void bindTag(String tagName) {
        if (!TextUtils.isEmpty(tagName)) {
            Typeface normalFont =
                    ResourcesCompat.getFont(itemView.getContext(), R.font.canal_demi_romain);
            ResourcesCompat.getFont(itemView.getContext(), R.font.canal_bold_romain);
            SpannableStringBuilder spannableStringBuilder =
                    buildHashtag(itemView.getContext().getString(R.string.hashtag),
                            tagName.trim().toUpperCase(Locale.getDefault()));

            // Both spans cover index 0 to 1, the first character: the prefix's first character
            // when there is a prefix, or else the tag's first letter.
            spannableStringBuilder.setSpan(new CustomTypefaceSpan("", normalFont), 0, 1,
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(),
                    R.color.color_accent)), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            mName.setText(spannableStringBuilder);
        } else {
            mName.setText("");
        }
    }
}
