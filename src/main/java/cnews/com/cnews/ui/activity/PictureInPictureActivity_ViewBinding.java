/*
 * Looks up the player container by id as a RelativeLayout and assigns it to
 * PictureInPictureActivity's mPlayerView, where setupVideoView attaches the video view. unbind
 * nulls the field and throws IllegalStateException on a repeated call.
 */
package cnews.com.cnews.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.canalplus.itele.R;

public class PictureInPictureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only until the first unbind.
   */
  private PictureInPictureActivity target;

  @UiThread
  public PictureInPictureActivity_ViewBinding(PictureInPictureActivity target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'mPlayerView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureInPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
  }
}
