/*
 * Dagger members injector for BaseFragment: injectMembers wraps the Picasso provider in
 * DoubleCheck.lazy, so each fragment gets a Lazy that asks the provider on its first get() and
 * then keeps returning that same instance.
 */
package cnews.com.cnews.ui.fragment;

import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<Picasso> picassoProvider;

    public BaseFragment_MembersInjector(Provider<Picasso> picassoProvider) {
        this.picassoProvider = picassoProvider;
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        injectPicassoLazy(instance, DoubleCheck.lazy(picassoProvider));
    }

    /**
     * Static so it can be called without an injector instance; it writes the protected field from
     * the same package.
     */
    public static void injectPicassoLazy(BaseFragment instance, Lazy<Picasso> picassoLazy) {
        instance.picassoLazy = picassoLazy;
    }

}
