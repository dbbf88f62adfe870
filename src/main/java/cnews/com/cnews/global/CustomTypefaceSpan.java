/*
 * Span that draws and measures its text at the dimen_14sp size in a given typeface, faking bold or
 * italic with the paint when the paint's previous typeface had that style and the new one lacks
 * it.
 */
package cnews.com.cnews.global;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import cnews.com.cnews.CNewsApplication;

import fr.canalplus.itele.R;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;


    public CustomTypefaceSpan(String string, Typeface typeface) {
        super(string);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Text size is forced to dimen_14sp on every draw and every measure, so the text is laid
        // out at the size it is drawn at.
        float size = CNewsApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.dimen_14sp);
        textPaint.setTextSize(size);
        applyTypeface(textPaint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTextSize(CNewsApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.dimen_14sp));
        applyTypeface(textPaint, typeface);
    }

    /**
     * Style bits set in the old typeface but clear in the new one are faked; for an old
     * BOLD_ITALIC style and a new ITALIC one, 3 & ~2 gives 1, so only fake bold is turned on.
     */
    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as style 0, so nothing is faked.
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
