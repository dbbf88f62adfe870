package cnews.com.cnews.ui.activity;

import listeners.ToolbarActions;
import listeners.ToolbarListener;

/**
 * Toolbar listener for NavigatorEditionActivity. Most actions go to ToolbarActions with this
 * wrapper, while close goes straight to the activity.
 */
public final class NavigatorEditionCallbacks  implements ToolbarListener{
  public final NavigatorEditionActivity activity;

  public NavigatorEditionCallbacks(NavigatorEditionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBackClicked() {
    ToolbarActions.onBackClicked(this);
  }

  @Override
  public void onMenuClicked() {
    ToolbarActions.onMenuClicked(this);
  }

  @Override
  public final void onCloseClicked() {
      NavigatorEditionActivity.closeScreen(activity);
  }

  @Override
  public void onShareClicked() {
    ToolbarActions.onShareClicked(this);
  }

  @Override
  public void onSearchClicked() {
    ToolbarActions.onSearchClicked(this);
  }
}
