/*
 * Binds the activity's video player view into mPlayer and clears it again on unbind(). A missing
 * or mistyped view id makes the constructor throw.
 */
package cnews.com.cnews.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cnews.com.cnews.ui.view.dailymotion.DailymotionSDKPlayer;

import fr.canalplus.itele.R;

public class DailymotionPictureInPictureActivity_ViewBinding implements Unbinder {
  private DailymotionPictureInPictureActivity target;

  @UiThread
  public DailymotionPictureInPictureActivity_ViewBinding(
      DailymotionPictureInPictureActivity target, View source) {
    this.target = target;

    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayer'", DailymotionSDKPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailymotionPictureInPictureActivity target = this.target;
    // Calling unbind() twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
  }
}
