/*
 * A base fragment that gets a lazily created Picasso from Dagger in onCreate, binds views with
 * ButterKnife in onViewCreated and unbinds them in onDestroyView. It forwards progress and error
 * display to the host only when the host is a BaseActivity. Activity launches go through
 * deferActivityLaunch, which wraps the intent in a Runnable kept in pendingRunnable. The Runnable
 * runs at once when AppState does not report the app in background, and otherwise on the next
 * onResume; it clears the field itself once it has run. Subclasses set up their views in
 * onBindViewCompleted, which runs right after binding.
 */
package cnews.com.cnews.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.ui.activity.BaseActivity;

import com.squareup.picasso.Picasso;

import dagger.Lazy;

import javax.inject.Inject;

import listener.RepositoryCallback;
import util.AppState;
import util.Logger;
import util.AppUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * Evaluates to "BaseFragment"; the launch Runnable reads it through getLogTag.
     */
    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Filled by BaseFragment_MembersInjector during the inject call in onCreate; Picasso is only
     * resolved on the first get().
     */
    @Inject
    protected Lazy<Picasso> picassoLazy;
    private Unbinder unbinder;
    /**
     * Non-null means a launch is waiting; each deferActivityLaunch overwrites it, so only the
     * latest waiting launch survives.
     */
    private Runnable pendingRunnable;

    /**
     * Binding must come before onBindViewCompleted because subclasses use the bound fields there.
     */
    private void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        onBindViewCompleted();
    }

    /**
     * Does nothing when the fragment is detached or the host is not a BaseActivity; showError and
     * showProgress follow the same rule.
     */
    public void dismissProgressIfShowing() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressIfShowing();
        }
    }

    public void showError(RepositoryCallback.ErrorType errorType) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showError(errorType);
        }
    }

    public void showProgress() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate first, so picassoLazy is set before their own onCreate
        // code runs.
        CNewsApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound view fields to null, so callbacks arriving after this must
        // check them, as the subclasses' list updates do.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a launch that was held back while in background; the Runnable nulls the field, so
        // a later resume does not start it again.
        if (pendingRunnable != null) {
            Logger.debug(TAG, "start runnable activity");
            pendingRunnable.run();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    // Starts the activity right away in the foreground, otherwise on the next onResume.
    public void deferActivityLaunch(final Intent intent, final boolean finish) {
        pendingRunnable = createStartRunnable(intent, finish);

        // Example: in foreground the intent starts now; in background pendingRunnable stays set
        // and onResume starts it.
        if (!AppState.getInstance().isInBackground())
        {
            Logger.debug(TAG, "start activity when foreground isApp on foreground true");
            pendingRunnable.run();
        }
        else Logger.debug(TAG, "start activity when foreground isApp on foreground false");
    }

  static String getLogTag() {
    return TAG;
  }

  @NonNull
    private Runnable createStartRunnable(final Intent intent, final boolean finish) {
        return new Runnable() {
            @Override
            public void run() {
                Logger.debug(getLogTag(), "run build start runnable");
                startActivity(intent);
                if (finish) {
                    // With finish true the host activity closes after the new one starts.
                    getActivity().finish();
                }
                // Clearing here stops onResume from replaying the same launch.
                pendingRunnable = null;
            }
        };
    }
  /**
   * Replaces the given fragment's waiting launch; passing null cancels it.
   */
  static void setPendingRunnable(BaseFragment baseFragment, Runnable pendingRunnable) {
    baseFragment.pendingRunnable = pendingRunnable;
  }

  public boolean isConnected() {
        return AppUtils.isNetworkAvailable(getActivity());
    }

    /**
     * Hook that runs after ButterKnife binding; overrides call super and then configure the
     * now-bound views.
     */
    protected void onBindViewCompleted() {
        Logger.debug(TAG, "on Bind View Completed");
    }

  /**
   * Launches without finishing the host, subject to the same foreground deferral.
   */
  public void launchActivity(Intent intent) {
        deferActivityLaunch(intent, false);
    }
}
