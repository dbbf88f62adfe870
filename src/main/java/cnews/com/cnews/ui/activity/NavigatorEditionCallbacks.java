/*
 * Toolbar listener for NavigatorEditionActivity: four callbacks pass this object to the matching
 * static ToolbarActions method, while onEndFirst closes the wrapped activity through
 * NavigatorEditionActivity.closeScreen. The activity is fixed at construction.
 */
package cnews.com.cnews.ui.activity;

import listener.ToolbarActions;
import listener.ToolbarListener;

public final class NavigatorEditionCallbacks  implements ToolbarListener{
  public final NavigatorEditionActivity activity;

  public NavigatorEditionCallbacks(NavigatorEditionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStartFirst() {
    ToolbarActions.onStartFirst(this);
  }

  @Override
  public void onStartSecond() {
    ToolbarActions.onStartSecond(this);
  }

  @Override
  public final void onEndFirst() {
      NavigatorEditionActivity.closeScreen(activity);
  }

  @Override
  public void onEndSecond() {
    ToolbarActions.onEndSecond(this);
  }

  @Override
  public void onLogo() {
    ToolbarActions.onLogo(this);
  }
}
