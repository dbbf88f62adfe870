package cnews.com.cnews.ui.activity;

import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Picasso> lazyDependencyProvider;

  public BaseActivity_MembersInjector(Provider<Picasso> lazyDependencyProvider) {
    this.lazyDependencyProvider = lazyDependencyProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectDependency(instance, DoubleCheck.lazy(lazyDependencyProvider));
  }

  /**
   * Stores the lazy provider. Nothing is created until get() is first called.
   */
  public static void injectDependency(BaseActivity baseActivity, Lazy<Picasso> lazyDependency) {
    baseActivity.lazyDependency = lazyDependency;
  }
}
