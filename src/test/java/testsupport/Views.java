/*
 * texts walks the tree depth-first. It keeps each TextView whose text is non-empty and which is
 * shown (itself and every ancestor visible), before its children. rowShowing applies texts to each
 * child of a RecyclerView and returns the first whose texts include the given one. Only rows
 * currently attached are children, so an item outside the laid-out area counts as absent, and the
 * failure message lists every visible list text.
 */
package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** What the screens show, read the way a user reads it. */
public final class Views {

    private Views() {
    }

    /** The non-empty texts of the text views shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The laid-out row of the list that shows the given text. */
    public static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }
}
