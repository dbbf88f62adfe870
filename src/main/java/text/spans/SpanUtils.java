package text.spans;

import android.text.Spannable;

public final class SpanUtils
{
    // Removes an identical span of the same class at the same range before setting the new one.
    public static void replaceSpan(Spannable spannable, Object spanToReplace, int openingTagPosition, int closingTagPosition, int spanFlags) {
        for (Object span : spannable.getSpans(openingTagPosition, closingTagPosition, spanToReplace.getClass())) {
            // getSpans also returns overlapping spans; only exact range and flag matches are
            // removed, so exact duplicates do not stack.
            if (spannable.getSpanStart(span) == openingTagPosition && spannable.getSpanEnd(span) == closingTagPosition && spannable.getSpanFlags(span) == spanFlags) {
                spannable.removeSpan(span);
            }
        }
        spannable.setSpan(spanToReplace, openingTagPosition, closingTagPosition, spanFlags);
    }

    private SpanUtils() {
    }
}
