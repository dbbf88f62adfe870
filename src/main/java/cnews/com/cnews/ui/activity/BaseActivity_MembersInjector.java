package cnews.com.cnews.ui.activity;

import com.squareup.picasso.s_2;

import dagger.Lazy;
import dagger.MembersInjector;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {

  /**
   * Stores the lazy provider. Nothing is created until get() is first called.
   */
  public static void injectDependency(BaseActivity baseActivity, Lazy<s_2> lazyDependency) {
    baseActivity.lazyDependency = lazyDependency;
  }
}
