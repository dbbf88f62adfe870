/*
 * Connects MainActivity to its inflated layout. The constructor looks up each view by id under the
 * source view, casts it to the type of its field and stores it on the activity. It also attaches
 * debounced click listeners that forward to the activity's handlers. The four clickable views are
 * kept in this object's own fields so that unbind can later detach their listeners. unbind must
 * run at most once after the constructor: it nulls every bound activity field and clears the
 * listeners, and a second call throws IllegalStateException because target is already null.
 */
package cnews.com.cnews.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cnews.com.cnews.ui.view.CustomTextView;
import cnews.com.cnews.ui.view.CustomToolBar;
import cnews.com.cnews.ui.view.CustomViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import fr.canalplus.itele.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners set in the constructor.
   */
  private View closeView;

  private View logoMenuView;

  private View pauseRadioView;

  private View radioStopView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a click listener, whether or not it is also stored on the
    // activity.
    View view;
    // Each required lookup throws if the id is absent under source or the view has another type;
    // the description string names the field in that error.
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.mSeparator = Utils.findRequiredView(source, R.id.separator, "field 'mSeparator'");
    target.mRadioPlaying = Utils.findRequiredViewAsType(source, R.id.radio_playing_main_layout, "field 'mRadioPlaying'", ConstraintLayout.class);
    target.mRadioPausedIcon = Utils.findRequiredViewAsType(source, R.id.iv_radio_paused, "field 'mRadioPausedIcon'", ImageView.class);
    target.mRadioPlayingAnimation = Utils.findRequiredViewAsType(source, R.id.wv_radio_playing, "field 'mRadioPlayingAnimation'", ImageView.class);
    // The pause icon is both a field and a click target, so it is found once as a plain View and
    // then cast, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_pause_radio, "field 'mPauseRadio' and method 'onRadioPauseClicked'");
    target.mPauseRadio = Utils.castView(view, R.id.iv_pause_radio, "field 'mPauseRadio'", ImageView.class);
    pauseRadioView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onRadioPauseClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioPauseClicked();
      }
    });
    target.mRadioStateText = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mRadioStateText'", CustomTextView.class);
    target.mAppBarMain = Utils.findRequiredViewAsType(source, R.id.app_bar_main, "field 'mAppBarMain'", LinearLayout.class);
    // The logo and the close icon both call closeDrawer; neither is stored on the activity, only
    // kept here so it can be unbound.
    view = Utils.findRequiredView(source, R.id.iv_logo_menu, "method 'closeDrawer'");
    logoMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeDrawer'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDrawer();
      }
    });
    // The stop icon is only a click target; it has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_radio_stop, "method 'onRadioStopClicked'");
    radioStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioStopClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second call, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
    target.mDrawer = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSeparator = null;
    target.mRadioPlaying = null;
    target.mRadioPausedIcon = null;
    target.mRadioPlayingAnimation = null;
    target.mPauseRadio = null;
    target.mRadioStateText = null;
    target.mAppBarMain = null;

    // Removing the listeners means these views no longer reach the activity through the anonymous
    // listener classes, which capture target.
    pauseRadioView.setOnClickListener(null);
    pauseRadioView = null;
    logoMenuView.setOnClickListener(null);
    logoMenuView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    radioStopView.setOnClickListener(null);
    radioStopView = null;
  }
}
