/*
 * Binds the seven annotated view fields of PodcastCardActivity to views found by id under the
 * given root view, and sets them back to null on unbind.
 */
package cnews.com.cnews.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cnews.com.cnews.ui.view.CustomTextView;
import cnews.com.cnews.ui.view.CustomToolBar;

import fr.canalplus.itele.R;

public class PodcastCardActivity_ViewBinding implements Unbinder {
  private PodcastCardActivity target;

  @UiThread
  public PodcastCardActivity_ViewBinding(PodcastCardActivity target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws IllegalStateException when the id is
    // missing or the view has another type, and names the field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
    target.mRVLastPodcast = Utils.findRequiredViewAsType(source, R.id.rv_last_emission, "field 'mRVLastPodcast'", RecyclerView.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", CustomTextView.class);
    target.mTVPresenterPodcast = Utils.findRequiredViewAsType(source, R.id.tv_who, "field 'mTVPresenterPodcast'", CustomTextView.class);
    target.mTVTimePodcast = Utils.findRequiredViewAsType(source, R.id.tv_when, "field 'mTVTimePodcast'", CustomTextView.class);
    target.mWVPodcast = Utils.findRequiredViewAsType(source, R.id.wv_podcast, "field 'mWVPodcast'", WebView.class);
    target.mTVDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTVDescription'", CustomTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PodcastCardActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    // Nulling the fields stops the activity from keeping references to its views after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRVLastPodcast = null;
    target.mTVTitle = null;
    target.mTVPresenterPodcast = null;
    target.mTVTimePodcast = null;
    target.mWVPodcast = null;
    target.mTVDescription = null;
  }
}
