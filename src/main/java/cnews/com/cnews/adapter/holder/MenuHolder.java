/*
 * Holds one side-menu row and restyles it by row kind. Callers set an icon either with loadImage,
 * which loads a remote URL through Picasso, or with setIconForService, which maps a service code
 * to a local drawable. They then set the title and call bindStyle, which chooses the background,
 * title color, font, line count and whether the arrow or the switch shows. Tracking rows show a
 * switch that reflects the privacy visitor mode and pass touches on it to the row. enableSearch
 * shows a search field that sends its text to MenuListener, and hideSearch removes it.
 */
package cnews.com.cnews.adapter.holder;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import cnews.com.cnews.ui.view.CustomTextView;

import com.atinternet.tracker.Privacy;
import com.suke.widget.SwitchButton;

import fr.canalplus.itele.R;

import util.ApiConstants;

import listener.MenuListener;

/**
 * Menu RecycleView holder.
 */

public class MenuHolder extends BaseHolder {
    /**
     * Every view field here is an optional binding, so a row layout may lack any of them; each
     * method needs the views it touches to be present.
     */
    @Nullable
    @BindView(R.id.iv_icon)
    protected ImageView mImage;

    @Nullable
    @BindView(R.id.tv_title)
    protected CustomTextView mTitle;

    @Nullable
    @BindView(R.id.switch_state)
    protected SwitchButton mState;

    @Nullable
    @BindView(R.id.iv_arrow)
    protected ImageView mArrow;

    @Nullable
    @BindView(R.id.search_container)
    protected View mSearchContainer;

    @Nullable
    @BindView(R.id.ed_search)
    protected EditText mSearch;

    public MenuHolder(View itemView) {
        super(itemView);
    }

    public void focusSearch() {
        // Setting focusable-in-touch-mode first lets requestFocus take effect while the device is
        // in touch mode.
        mSearch.setFocusableInTouchMode(true);
        mSearch.requestFocus();
    }

    public void loadImage(String url) {
        // A null or empty URL shows the placeholder directly; otherwise the placeholder shows
        // until Picasso finishes loading.
        if (!TextUtils.isEmpty(url)) {
            getPicasso().load(url)
                    .placeholder(R.drawable.placeholder_folder_rubric)
                    .into(mImage);
        } else {
            mImage.setImageResource(R.drawable.placeholder_folder_rubric);
        }
    }

    public void setIconForService(String serviceCode) {
        // serviceCode must not be null, since a switch on a null String throws
        // NullPointerException. Unknown codes get the black default icon, and the tracking and
        // webservice codes share one icon.
        switch (serviceCode) {
            case "dm_service_homepage":
                setImageRes(R.drawable.ic_service_homepage);
                break;
            case "dm_service_tracking":
                setImageRes(R.drawable.ic_service_tracking);
                break;
            case "dm_service_replay":
                setImageRes(R.drawable.ic_service_replay);
                break;
            case "dm_service_pdf":
                setImageRes(R.drawable.ic_service_pdf);
                break;
            case "dm_service_radio":
                setImageRes(R.drawable.ic_video_article);
                break;
            case "dm_service_top":
                setImageRes(R.drawable.ic_service_tops);
                break;
            case "dm_webservice":
                setImageRes(R.drawable.ic_service_tracking);
                break;
            default:
                setImageRes(R.drawable.ic_service_black);
                break;
        }
    }

    public void setTitle(@Nullable String title) {
        // A null or empty title leaves the previous text on a recycled row; otherwise the text is
        // trimmed and upper-cased in the default locale.
        if (!TextUtils.isEmpty(title))
            mTitle.setText(title.trim().toUpperCase());
    }

    public void bindStyle(ApiConstants.MenuStyle menuStyle, String title) {
        // A null style throws NullPointerException in the switch, and any style not listed leaves
        // the row as it was last styled.
        switch (menuStyle) {
            case CATEGORY:
                applyCategoryStyle();
                break;
            case FIRST:
                applyFirstStyle(title);
                break;
            case SAMPLE:
                applySampleStyle();
                break;
            case TRACKING:
                applyTrackingStyle();
                break;
            default:
                break;
        }
    }

    private Typeface getDemiFont() {
        return ResourcesCompat.getFont(itemView.getContext(), R.font.canal_demi_romain);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void applyTrackingStyle() {
        this.itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                R.color.white));
        mTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),
                R.color.black));
        mTitle.setMaxLines(2);
        mArrow.setVisibility(View.INVISIBLE);
        mState.setVisibility(View.VISIBLE);
        // The switch is on unless the visitor mode string equals the name of the OptOut constant,
        // so any other or unknown mode shows it on.
        if (Privacy.VisitorMode.OptOut.name().equals(Privacy.getVisitorModeString()))
            mState.setChecked(false);
        else
            mState.setChecked(true);
        // Touches on the switch go to onTouch, so the switch itself does not toggle.
        mState.setOnTouchListener(this::onTouch);

        Typeface typeface = getDemiFont();
        mTitle.setTypeface(typeface);
    }

    /**
     * Returning true consumes the event, so the switch's own onTouchEvent never runs. The row's
     * onTouchEvent gets the event instead, so a tap acts on the row.
     */
    private boolean onTouch(View v, MotionEvent event) {
        itemView.onTouchEvent(event);
        return true;
    }

    /**
     * A white one-line row in the demi font with the arrow shown and the switch hidden.
     */
    private void applySampleStyle() {
        this.itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                R.color.white));
        mTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),
                R.color.black));
        mTitle.setMaxLines(1);
        mArrow.setVisibility(View.VISIBLE);
        mState.setVisibility(View.INVISIBLE);

        Typeface typeface = getDemiFont();
        mTitle.setTypeface(typeface);
    }

    /**
     * Like the sample style, but with the category background and the light font.
     */
    private void applyCategoryStyle() {
        this.itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                R.color.category_color));
        mTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),
                R.color.black));
        mTitle.setMaxLines(1);
        mArrow.setVisibility(View.VISIBLE);
        mState.setVisibility(View.INVISIBLE);

        Typeface typeface = getLightFont();
        mTitle.setTypeface(typeface);

    }

    private Typeface getLightFont() {
        return ResourcesCompat.getFont(itemView.getContext(), R.font.canal_light_romain);
    }

    /**
     * White title text. The background changes only for the two literal titles, and other titles
     * keep the current background. title must not be null unless it matches the first literal,
     * since the second check calls equals on it.
     */
    private void applyFirstStyle(String title) {
        Typeface typeface = getDemiFont();
        mTitle.setTypeface(typeface);
        mTitle.setMaxLines(1);

        mTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),
                R.color.white));
        mArrow.setVisibility(View.INVISIBLE);
        mState.setVisibility(View.INVISIBLE);

        if ("Regarder le Direct".equals(title)) {
            this.itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                    R.color.live_color));
        } else if (title.equals("écouter la radio")) {
            this.itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                    R.color.black));
        }
    }


    private void setImageRes(int resId) {
        mImage.setImageResource(resId);
    }

    public void enableSearch(MenuListener menuListener) {
        // Calling this again replaces the earlier editor listener.
        mSearchContainer.setVisibility(View.VISIBLE);
        mSearch.setOnEditorActionListener(createEditorActionListener(menuListener));
    }

    @NonNull
    private TextView.OnEditorActionListener createEditorActionListener(MenuListener
                                                                               menuListener) {
        return (TextView view, int actionId, KeyEvent event) ->
                onEditorAction(menuListener, view, actionId, event);
    }

    private boolean onEditorAction(MenuListener menuListener, TextView view, int actionId,
                                   KeyEvent event) {
        // Only the search action is handled: the field's current text goes to the listener, the
        // field is cleared, and true consumes the action. Other actions return false, so default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            menuListener.onSearch(mSearch.getText().toString());
            mSearch.setText("");
            return true;
        }
        return false;
    }

    public void hideSearch() {
        // GONE also frees the container's space in the layout.
        mSearchContainer.setVisibility(View.GONE);
    }
}
