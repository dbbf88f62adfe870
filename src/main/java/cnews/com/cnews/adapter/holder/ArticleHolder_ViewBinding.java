/*
 * Links ArticleHolder's three view fields to the views with matching ids inside the item view, and
 * clears them on unbind. Each lookup is optional: if the layout lacks an id, that field is left
 * null instead of failing, and a found view is cast to the field's type.
 */
package cnews.com.cnews.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cnews.com.cnews.ui.view.CustomTextView;

import fr.canalplus.itele.R;

public class ArticleHolder_ViewBinding implements Unbinder {
  private ArticleHolder target;

  @UiThread
  public ArticleHolder_ViewBinding(ArticleHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findOptionalViewAsType(source, R.id.iv_image_article, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTitle'", CustomTextView.class);
    target.mHasVideo = Utils.findOptionalViewAsType(source, R.id.iv_has_video, "field 'mHasVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleHolder target = this.target;
    // Unbinding works only once. The target reference is dropped here, so a second call finds null
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mHasVideo = null;
  }
}
