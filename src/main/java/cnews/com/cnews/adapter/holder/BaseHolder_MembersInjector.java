/*
 * Dagger members injector for BaseHolder. injectMembers wraps the Picasso provider in
 * DoubleCheck.lazy, so each holder gets its own Lazy, which calls the provider at most once, on
 * its first get(), and stores the result in picassoLazy.
 */
package cnews.com.cnews.adapter.holder;

import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BaseHolder_MembersInjector implements MembersInjector<BaseHolder> {
  private final Provider<Picasso> picassoProvider;

  public BaseHolder_MembersInjector(Provider<Picasso> picassoProvider) {
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(BaseHolder instance) {
    injectPicassoLazy(instance, DoubleCheck.lazy(picassoProvider));
  }

  public static void injectPicassoLazy(BaseHolder instance, Lazy<Picasso> picassoLazy) {
    instance.picassoLazy = picassoLazy;
  }
}
