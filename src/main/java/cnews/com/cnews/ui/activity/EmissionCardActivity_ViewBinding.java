/*
 * Binds the detail activity's layout views into its fields by resource id and wires three views to
 * its click handlers. The constructor looks each view up in the given root, so it must run after
 * the layout has been inflated. Each lookup is required, so a missing id or wrong type fails at
 * bind time rather than later. The three click views are kept so that unbind can detach their
 * listeners; unbind then nulls every bound field and may run only once.
 */
package cnews.com.cnews.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cnews.com.cnews.ui.view.CustomTextView;
import cnews.com.cnews.ui.view.CustomToolBar;
import cnews.com.cnews.ui.view.dailymotion.DailymotionSDKPlayer;

import fr.canalplus.itele.R;

public class EmissionCardActivity_ViewBinding implements Unbinder {
  private EmissionCardActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View radioPlayingView;

  private View pauseRadioView;

  private View stopRadioView;

  @UiThread
  public EmissionCardActivity_ViewBinding(EmissionCardActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
    target.mFullscreenContainer = Utils.findRequiredViewAsType(source, R.id.full_screen_video, "field 'mFullscreenContainer'", RelativeLayout.class);
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayer'", DailymotionSDKPlayer.class);
    target.mRVLastEmission = Utils.findRequiredViewAsType(source, R.id.rv_last_emission, "field 'mRVLastEmission'", RecyclerView.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", CustomTextView.class);
    target.mTVPresenterEmission = Utils.findRequiredViewAsType(source, R.id.tv_who, "field 'mTVPresenterEmission'", CustomTextView.class);
    target.mTVTimeEmission = Utils.findRequiredViewAsType(source, R.id.tv_when, "field 'mTVTimeEmission'", CustomTextView.class);
    target.mTVDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTVDescription'", CustomTextView.class);
    target.mRadioPlayingAnimation = Utils.findRequiredViewAsType(source, R.id.wv_radio_playing, "field 'mRadioPlayingAnimation'", ImageView.class);
    // This view fills a field and also receives a click handler, so it is looked up untyped first
    // and then cast.
    view = Utils.findRequiredView(source, R.id.radio_playing_card_layout, "field 'mRadioPlaying' and method 'onRadioPlayingLayoutClicked'");
    target.mRadioPlaying = Utils.castView(view, R.id.radio_playing_card_layout, "field 'mRadioPlaying'", ConstraintLayout.class);
    radioPlayingView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRadioPlayingLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_radio, "field 'mPauseRadio' and method 'onRadioPauseClicked'");
    target.mPauseRadio = Utils.castView(view, R.id.iv_pause_radio, "field 'mPauseRadio'", ImageView.class);
    pauseRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRadioPauseClicked();
      }
    });
    target.mRadioStateText = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mRadioStateText'", CustomTextView.class);
    target.mRadioPausedIcon = Utils.findRequiredViewAsType(source, R.id.iv_radio_paused, "field 'mRadioPausedIcon'", ImageView.class);
    target.mInlinePlayerContainer = Utils.findRequiredViewAsType(source, R.id.layout_details_article, "field 'mInlinePlayerContainer'", ConstraintLayout.class);
    // The stop icon is bound only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_radio_stop, "method 'onRadioStopClicked'");
    stopRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRadioStopClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmissionCardActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object remains; later
    // access to these fields in the activity sees null.
    target.mToolbar = null;
    target.mFullscreenContainer = null;
    target.mPlayer = null;
    target.mRVLastEmission = null;
    target.mTVTitle = null;
    target.mTVPresenterEmission = null;
    target.mTVTimeEmission = null;
    target.mTVDescription = null;
    target.mRadioPlayingAnimation = null;
    target.mRadioPlaying = null;
    target.mPauseRadio = null;
    target.mRadioStateText = null;
    target.mRadioPausedIcon = null;
    target.mInlinePlayerContainer = null;

    // Listeners are removed so the views no longer hold the anonymous classes that refer back to
    // the activity.
    radioPlayingView.setOnClickListener(null);
    radioPlayingView = null;
    pauseRadioView.setOnClickListener(null);
    pauseRadioView = null;
    stopRadioView.setOnClickListener(null);
    stopRadioView = null;
  }
}
