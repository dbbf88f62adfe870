package cnews.com.cnews.ui.fragment;

import com.squareup.picasso.s_2;

import dagger.Lazy;
import dagger.MembersInjector;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {

    /**
     * Assigns the field directly; Dagger's Lazy creates the instance on the first get().
     */
    public static void injectPicassoLazy(BaseFragment instance, Lazy<s_2> picassoLazy) {
        instance.picassoLazy = picassoLazy;
    }

}
