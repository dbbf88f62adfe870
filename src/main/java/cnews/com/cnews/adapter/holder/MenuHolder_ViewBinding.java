/*
 * ButterKnife binding for MenuHolder. The constructor finds each view by id in the row and assigns
 * it to the holder's matching field, and unbind sets them all to null. Every lookup is optional,
 * so a missing id leaves its field null. If a found view has the wrong type, the quoted field name
 * appears in the error.
 */
package cnews.com.cnews.adapter.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cnews.com.cnews.ui.view.CustomTextView;

import com.suke.widget.SwitchButton;

import fr.canalplus.itele.R;

public class MenuHolder_ViewBinding implements Unbinder {
  private MenuHolder target;

  @UiThread
  public MenuHolder_ViewBinding(MenuHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTitle'", CustomTextView.class);
    target.mState = Utils.findOptionalViewAsType(source, R.id.switch_state, "field 'mState'", SwitchButton.class);
    target.mArrow = Utils.findOptionalViewAsType(source, R.id.iv_arrow, "field 'mArrow'", ImageView.class);
    // The container is typed as a plain View, so no cast is needed; findViewById returns null when
    // the id is absent.
    target.mSearchContainer = source.findViewById(R.id.search_container);
    target.mSearch = Utils.findOptionalViewAsType(source, R.id.ed_search, "field 'mSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuHolder target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mState = null;
    target.mArrow = null;
    target.mSearchContainer = null;
    target.mSearch = null;
  }
}
