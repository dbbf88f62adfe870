/*
 * Connects YoutubeArticleDetailsActivity's view fields and click handlers to a layout. The
 * constructor looks up each id in the given source view, casts the view to the field's type and
 * stores it on the target. It also wires three clickable views to the activity's radio methods.
 * unbind reverses this by nulling the target's fields and removing those listeners; a second call
 * throws.
 */
package cnews.com.cnews.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cnews.com.cnews.ui.view.CustomTextView;
import cnews.com.cnews.ui.view.CustomToolBar;
import cnews.com.cnews.ui.view.MyScrollView;

import com.google.android.youtube.player.YouTubePlayerView;

import fr.canalplus.itele.R;

public class YoutubeArticleDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here is how a repeated unbind is detected.
   */
  private YoutubeArticleDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor; radioStopView is
   * the one clickable view with no matching target field.
   */
  private View radioPlayingLayoutView;

  private View pauseRadioView;

  private View radioStopView;

  @UiThread
  public YoutubeArticleDetailsActivity_ViewBinding(final YoutubeArticleDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception quoting the given description when the id is missing or the
    // view has another type, so a layout lacking any of these ids stops the constructor.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", CustomTextView.class);
    target.mTVArticleWrittenBy = Utils.findRequiredViewAsType(source, R.id.tvArticleDetailWrittenBy, "field 'mTVArticleWrittenBy'", CustomTextView.class);
    target.mTVArticleUpdated = Utils.findRequiredViewAsType(source, R.id.tvArticleDetailUpdated, "field 'mTVArticleUpdated'", CustomTextView.class);
    target.mWVArticle = Utils.findRequiredViewAsType(source, R.id.wv_article, "field 'mWVArticle'", WebView.class);
    target.mTVOtherNews = Utils.findRequiredViewAsType(source, R.id.tv_others_news, "field 'mTVOtherNews'", CustomTextView.class);
    target.mRVNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRVNews'", RecyclerView.class);
    target.mOnTheWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'mOnTheWeb'", CustomTextView.class);
    target.mWebViewTaboola = Utils.findRequiredViewAsType(source, R.id.wv_taboola, "field 'mWebViewTaboola'", WebView.class);
    target.mYouTubePlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mYouTubePlayerView'", YouTubePlayerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_element, "field 'mScrollView'", MyScrollView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRadioPlayingAnimation = Utils.findRequiredViewAsType(source, R.id.wv_radio_playing, "field 'mRadioPlayingAnimation'", ImageView.class);
    // Looked up once and used twice: cast into mRadioPlaying and given a click listener that calls
    // onRadioPlayingLayoutClicked.
    view = Utils.findRequiredView(source, R.id.radio_playing_layout, "field 'mRadioPlaying' and method 'onRadioPlayingLayoutClicked'");
    target.mRadioPlaying = Utils.castView(view, R.id.radio_playing_layout, "field 'mRadioPlaying'", ConstraintLayout.class);
    radioPlayingLayoutView = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one until it re-enables
    // itself, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioPlayingLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_radio, "field 'mPauseRadio' and method 'onRadioPauseClicked'");
    target.mPauseRadio = Utils.castView(view, R.id.iv_pause_radio, "field 'mPauseRadio'", ImageView.class);
    pauseRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioPauseClicked();
      }
    });
    target.mRadioStateText = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mRadioStateText'", CustomTextView.class);
    target.mRadioPausedIcon = Utils.findRequiredViewAsType(source, R.id.iv_radio_paused, "field 'mRadioPausedIcon'", ImageView.class);
    target.mRVTags = Utils.findRequiredViewAsType(source, R.id.recycler_tags, "field 'mRVTags'", RecyclerView.class);
    // Only the click handler is bound for the stop icon; no field on the target receives this
    // view.
    view = Utils.findRequiredView(source, R.id.iv_radio_stop, "method 'onRadioStopClicked'");
    radioStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioStopClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeArticleDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTVTitle = null;
    target.mTVArticleWrittenBy = null;
    target.mTVArticleUpdated = null;
    target.mWVArticle = null;
    target.mTVOtherNews = null;
    target.mRVNews = null;
    target.mOnTheWeb = null;
    target.mWebViewTaboola = null;
    target.mYouTubePlayerView = null;
    target.mScrollView = null;
    target.mSwipeRefresh = null;
    target.mRadioPlayingAnimation = null;
    target.mRadioPlaying = null;
    target.mPauseRadio = null;
    target.mRadioStateText = null;
    target.mRadioPausedIcon = null;
    target.mRVTags = null;

    // Removing the listeners stops the kept views from calling into the activity after unbinding.
    radioPlayingLayoutView.setOnClickListener(null);
    radioPlayingLayoutView = null;
    pauseRadioView.setOnClickListener(null);
    pauseRadioView = null;
    radioStopView.setOnClickListener(null);
    radioStopView = null;
  }
}
