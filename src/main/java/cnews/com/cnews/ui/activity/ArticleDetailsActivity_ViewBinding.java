/*
 * Connects the article details activity to the views in its layout and wires three click targets
 * to its handler methods. The constructor looks up each view id in the source view and stores it
 * in the matching activity field, cast to the expected type. If an id is absent or has the wrong
 * type, the lookup throws an exception that names the field from the description string. The three
 * clickable views are also kept here, so unbind() can detach their listeners after it has nulled
 * every activity field.
 */
package cnews.com.cnews.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import cnews.com.cnews.ui.view.dailymotion.DailymotionSDKPlayer;

import fr.canalplus.itele.R;

public class ArticleDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind(), which makes that field the guard
   * against unbinding twice.
   */
  private ArticleDetailsActivity target;

  /**
   * Held only so unbind() can remove the click listener; the activity gets its own reference
   * through mRadioPlaying.
   */
  private View radioPlayingLayoutView;

  private View pauseRadioView;

  /**
   * The stop button is bound only for its click handler, so this is its one stored reference.
   */
  private View radioStopView;

  @UiThread
  public ArticleDetailsActivity_ViewBinding(final ArticleDetailsActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable views, because each needs both a cast into a field
    // and a listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", CustomTextView.class);
    target.mTVArticleWrittenBy = Utils.findRequiredViewAsType(source, R.id.tvArticleDetailWrittenBy, "field 'mTVArticleWrittenBy'", CustomTextView.class);
    target.mTVArticleUpdated = Utils.findRequiredViewAsType(source, R.id.tvArticleDetailUpdated, "field 'mTVArticleUpdated'", CustomTextView.class);
    target.mImageArticle = Utils.findRequiredViewAsType(source, R.id.iv_image_article, "field 'mImageArticle'", ImageView.class);
    target.mWVArticle = Utils.findRequiredViewAsType(source, R.id.wv_article, "field 'mWVArticle'", WebView.class);
    target.mTVOtherNews = Utils.findRequiredViewAsType(source, R.id.tv_others_news, "field 'mTVOtherNews'", CustomTextView.class);
    target.mRVNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRVNews'", RecyclerView.class);
    target.mOnTheWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'mOnTheWeb'", CustomTextView.class);
    target.mWebViewTaboola = Utils.findRequiredViewAsType(source, R.id.wv_taboola, "field 'mWebViewTaboola'", WebView.class);
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayer'", DailymotionSDKPlayer.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_element, "field 'mScrollView'", MyScrollView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mFullscreenContainer = Utils.findRequiredViewAsType(source, R.id.full_screen_video, "field 'mFullscreenContainer'", RelativeLayout.class);
    target.mRadioPlayingAnimation = Utils.findRequiredViewAsType(source, R.id.wv_radio_playing, "field 'mRadioPlayingAnimation'", ImageView.class);
    // A single lookup serves the field and the click handler, so its description names both in any
    // error.
    view = Utils.findRequiredView(source, R.id.radio_playing_layout, "field 'mRadioPlaying' and method 'onRadioPlayingLayoutClicked'");
    target.mRadioPlaying = Utils.castView(view, R.id.radio_playing_layout, "field 'mRadioPlaying'", ConstraintLayout.class);
    radioPlayingLayoutView = view;
    // ButterKnife's debouncing listener ignores another click that arrives before the main thread
    // has handled the current one, so a fast double tap runs the handler once.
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
    // findRequiredView with no cast: no activity field holds this view, only the listener below.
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
    ArticleDetailsActivity target = this.target;
    // A second unbind() fails loudly instead of clearing fields that may already belong to a new
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    // Nulling the fields stops the activity from keeping views of the old layout alive after
    // unbinding.
    target.mToolbar = null;
    target.mTVTitle = null;
    target.mTVArticleWrittenBy = null;
    target.mTVArticleUpdated = null;
    target.mImageArticle = null;
    target.mWVArticle = null;
    target.mTVOtherNews = null;
    target.mRVNews = null;
    target.mOnTheWeb = null;
    target.mWebViewTaboola = null;
    target.mPlayer = null;
    target.mScrollView = null;
    target.mSwipeRefresh = null;
    target.mFullscreenContainer = null;
    target.mRadioPlayingAnimation = null;
    target.mRadioPlaying = null;
    target.mPauseRadio = null;
    target.mRadioStateText = null;
    target.mRadioPausedIcon = null;
    target.mRVTags = null;

    // The anonymous listeners hold the activity, so they must be detached before the view
    // references are dropped.
    radioPlayingLayoutView.setOnClickListener(null);
    radioPlayingLayoutView = null;
    pauseRadioView.setOnClickListener(null);
    pauseRadioView = null;
    radioStopView.setOnClickListener(null);
    radioStopView = null;
  }
}
