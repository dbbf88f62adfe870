/*
 * Sets BaseActivity's picassoLazy from a Picasso provider: injectMembers wraps the provider in
 * DoubleCheck.lazy, so the activity obtains Picasso only on the first get, and later gets return
 * that same instance.
 */
package cnews.com.cnews.ui.activity;

import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Picasso> picassoProvider;

  public BaseActivity_MembersInjector(Provider<Picasso> picassoProvider) {
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectPicassoLazy(instance, DoubleCheck.lazy(picassoProvider));
  }

  public static void injectPicassoLazy(BaseActivity baseActivity, Lazy<Picasso> picassoLazy) {
    baseActivity.picassoLazy = picassoLazy;
  }
}
