/*
 * Binding for TopArticleHolder layered on the parent binding. The constructor lets the parent bind
 * its fields first, then binds the optional number view. unbind clears that field and then calls
 * the parent's unbind for the rest.
 */
package cnews.com.cnews.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import fr.canalplus.itele.R;

public class TopArticleHolder_ViewBinding extends HeadArticleHolder_ViewBinding {
  private TopArticleHolder target;

  @UiThread
  public TopArticleHolder_ViewBinding(TopArticleHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mNumberArticle = Utils.findOptionalViewAsType(source, R.id.number, "field 'mNumberArticle'", TextView.class);
  }

  @Override
  public void unbind() {
    TopArticleHolder target = this.target;
    // A second unbind throws here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberArticle = null;

    super.unbind();
  }
}
