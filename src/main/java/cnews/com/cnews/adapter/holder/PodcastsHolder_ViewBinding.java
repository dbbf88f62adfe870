/*
 * ButterKnife binding for PodcastsHolder. It finds the optional image and description views by id
 * in the row and assigns them to the holder. unbind nulls both fields.
 */
package cnews.com.cnews.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.canalplus.itele.R;

public class PodcastsHolder_ViewBinding implements Unbinder {
  private PodcastsHolder target;

  @UiThread
  public PodcastsHolder_ViewBinding(PodcastsHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findOptionalViewAsType(source, R.id.iv_image_article, "field 'mImage'", ImageView.class);
    target.mDescription = Utils.findOptionalViewAsType(source, R.id.tv_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastsHolder target = this.target;
    // A second unbind throws because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mDescription = null;
  }
}
