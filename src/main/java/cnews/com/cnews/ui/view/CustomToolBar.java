/*
 * Toolbar frame that inflates a fixed layout of four side icons and a logo, binds them with
 * ButterKnife, and fills each one from custom XML attributes. An icon becomes clickable only when
 * its attribute supplies a drawable. Taps reach the annotated click methods, which forward them to
 * a ToolbarListener set after construction. While no listener is set, taps do nothing.
 */
package cnews.com.cnews.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.canalplus.itele.R;

import listener.ToolbarListener;

/**
 * Class showing {@link ImageView} and associated to {@link ToolbarListener}.
 */
public class CustomToolBar extends FrameLayout {

    /**
     * These fields are protected rather than private because CustomToolBar_ViewBinding, in the
     * same package, assigns them directly.
     */
    @BindView(R.id.iv_start_first)
    protected ImageView mImageStartFirst;
    @BindView(R.id.iv_start_second)
    protected ImageView mImageStartSecond;
    @BindView(R.id.iv_end_first)
    protected ImageView mImageEndFirst;
    @BindView(R.id.iv_end_second)
    protected ImageView mImageEndSecond;
    @BindView(R.id.iv_cnews)
    protected ImageView mLogo;

    /**
     * Stays null until setToolbarListener is called, so every click handler checks it before
     * forwarding.
     */
    private ToolbarListener toolbarListener;

    public CustomToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setupAttributes(context, attrs);
    }

    public CustomToolBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupAttributes(context, attrs);
    }

    private void setupAttributes(Context context, AttributeSet attrs) {

        // Inflation has to attach the children to this view before ButterKnife.bind, because
        // binding looks up each id in this hierarchy and fails if a required view is absent.
        LayoutInflater.from(context).inflate(R.layout.custom_toolbar, this, true);
        ButterKnife.bind(this);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar);

        if (attributes != null) {

            // Indices are positions in the R.styleable.CustomToolBar array.
            Drawable startFirst = attributes.getDrawable(R.styleable.CustomToolBar_startFirst);
            Drawable startSecond = attributes.getDrawable(R.styleable.CustomToolBar_startSecond);
            Drawable logo = attributes.getDrawable(R.styleable.CustomToolBar_logoImage);
            Drawable endFirst = attributes.getDrawable(R.styleable.CustomToolBar_endFirst);
            Drawable endSecond = attributes.getDrawable(R.styleable.CustomToolBar_endSecond);

            // A drawable is null when its attribute is not set, and then the view keeps the image
            // and clickability from the layout.
            if (startFirst != null) {
                mImageStartFirst.setClickable(true);
                mImageStartFirst.setImageDrawable(startFirst);
            }
            if (startSecond != null) {
                mImageStartSecond.setClickable(true);
                mImageStartSecond.setImageDrawable(startSecond);
            }
            if (endFirst != null) {
                mImageEndFirst.setClickable(true);
                mImageEndFirst.setImageDrawable(endFirst);
            }
            if (endSecond != null) {
                mImageEndSecond.setClickable(true);
                mImageEndSecond.setImageDrawable(endSecond);
            }
            if (logo != null) {
                mLogo.setClickable(true);
                mLogo.setImageDrawable(logo);
            }

            // Releases the TypedArray, so it must come after all the drawable reads above.
            attributes.recycle();
        }
    }

    /**
     * Called by the debounced listener that the binding attaches to iv_start_first; the other
     * handlers follow the same path for their own ids.
     */
    @OnClick(R.id.iv_start_first)
    public void startFirstClicked() {
        if (toolbarListener != null)
            toolbarListener.onStartFirst();
    }

    @OnClick(R.id.iv_start_second)
    public void startSecondClicked() {
        if (toolbarListener != null)
            toolbarListener.onStartSecond();
    }

    @OnClick(R.id.iv_end_first)
    public void endFirstClicked() {
        if (toolbarListener != null)
            toolbarListener.onEndFirst();
    }

    @OnClick(R.id.iv_end_second)
    public void endSecondClicked() {
        if (toolbarListener != null)
            toolbarListener.onEndSecond();
    }

    @OnClick(R.id.iv_cnews)
    public void logoClicked() {
        if (toolbarListener != null)
            toolbarListener.onLogo();
    }

    /**
     * Replaces any earlier listener; passing null makes all taps do nothing again.
     */
    public void setToolbarListener(ToolbarListener toolbarListener) {
        this.toolbarListener = toolbarListener;
    }
}
