/*
 * Base for the app's activities: on creation it injects a lazily built Picasso, sets the slide
 * transitions and, when the subclass implements DataRefreshListener, listens for a local data
 * broadcast that calls onNewDataReceived. It binds views after setContentView, offers progress,
 * message and error dialogs plus keyboard helpers, and passes lifecycle events on to Batch. Screen
 * changes go through startActivityWhenForeground. The start is wrapped in a runnable and kept in
 * pendingRunnable. It runs at once when AppState says the app is in the foreground, otherwise on
 * the next onRestart, and it clears the field after running.
 */
package cnews.com.cnews.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import cnews.com.cnews.CNewsApplication;

import com.batch.android.Batch;
import com.squareup.picasso.Picasso;

import dagger.Lazy;

import fr.canalplus.itele.R;

import javax.inject.Inject;

import util.AppState;
import util.Logger;

import listener.DataRefreshListener;
import listener.RepositoryCallback;

import dialogs.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "i";

    /**
     * Set during the injection in onCreate; Picasso itself is only obtained on the first
     * getPicasso call, so getPicasso must not be called before onCreate.
     */
    @Inject
    protected Lazy<Picasso> picassoLazy;

    /**
     * Created on the first showProgress and reused afterwards, so it is null until then;
     * dismissProgress checks for that.
     */
    private LoadingDialog progressDialog;
    /**
     * Holds the latest requested activity start; a new request replaces one that has not run yet.
     */
    private Runnable pendingRunnable;

    /**
     * Registered only for DataRefreshListener subclasses, so the instanceof check in onReceive
     * matches the one done at registration.
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BaseActivity.this instanceof DataRefreshListener) {
                ((DataRefreshListener) BaseActivity.this).onNewDataReceived();
            }
        }
    };

    private void registerDataReceiver() {
        if (this instanceof DataRefreshListener) {
            // Register and unregister use the same instanceof condition, so unregistering never
            // targets a receiver that was not registered.
            LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, new IntentFilter("registerNewDataBroadcast"));
        }
    }

    /**
     * Called from onRestart, so a start deferred while the app was in the background runs once
     * this activity comes back.
     */
    private void startPendingRunnable() {
        if (pendingRunnable != null) {
            Logger.log(TAG, "start runnable activity");
            pendingRunnable.run();
        }
    }

    private void unregisterDataReceiver() {
        if (this instanceof DataRefreshListener) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
        }
    }

    private void bindViews() {

        ButterKnife.bind(this);

        // Runs only after ButterKnife has filled the annotated fields, so the hook can use them.
        onViewBindCompleted();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides the soft keyboard, if it is currently showing.
     */
    public void hideKeyboard() {
        try {
            final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting
            // NullPointerException lands in the catch below and is only logged.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e) {
            Logger.log(TAG, "Could not hide keyboard, window unreachable. " + e.toString());

        }
    }

    /**
     * Dismisses the progress dialog unless the activity is finishing.
     */
    public void dismissProgressIfShowing() {

        if (!isFinishing()) dismissProgress();
    }

    /**
     * Shows an OK dialog with the given message. With a null onConfirm the dialog is cancelable.
     * With an action it is not, so the user must press OK, which runs the action. Nothing is shown
     * while finishing.
     */
    public void showMessageDialog(@StringRes int message, final Runnable onConfirm) {

        if (!isFinishing()) {
            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setMessage(message).setCancelable(onConfirm == null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (onConfirm != null) {
                                onConfirm.run();
                            }
                        }
                    });

            alertBuilder.show();
        }
    }

    /**
     * The runnable is stored before the foreground check so that, in the background, it stays
     * pending until onRestart; in the foreground it runs right away. With finish true this
     * activity closes after the new one starts.
     */
    public void startActivityWhenForeground(Intent intent, boolean finish) {
        pendingRunnable = createStartRunnable(intent, finish);
        if (!AppState.getInstance().isInBackground()) {
            Logger.log(TAG, "start activity when foreground isApp on foreground true");
            pendingRunnable.run();
        } else {
            Logger.log(TAG, "start activity when foreground isApp on foreground false");
        }
    }

    /**
     * NETWORK maps to the network message; every other error type falls to the server message,
     * both in a cancelable dialog without action.
     */
    public void showError(RepositoryCallback.ErrorType errorType) {
        switch (errorType) {
            case NETWORK:
                showErrorMessage(R.string.error_message_network);
                break;

            default:
                showErrorMessage(R.string.server_message_error);
        }
    }

    public void startActivityClass(Class activityClass, boolean finish) {
        Intent intent = new Intent(this, activityClass);
        startActivityWhenForeground(intent, finish);
    }

    protected void startMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivityWhenForeground(intent, true);
    }

    /**
     * Shows the non-cancelable progress dialog unless the activity is finishing.
     */
    public void showProgress() {

        if (!isFinishing()) {
            // Built once and made non-cancelable so back cannot close it; only dismissProgress
            // does.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this, R.style.ProgressDialogStyle);
                progressDialog.setCancelable(false);
            }
            // Avoids calling show twice on the same dialog when showProgress is called repeatedly.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // First trigger user interaction callback, at touch down
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Runs before the event reaches the views, so subclasses see each new touch even when
            // a child consumes it.
            onTouchDown();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();

        // Applied after super.finish so the slide-out replaces the default exit animation.
        applyExitTransition();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        applyExitTransition();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before anything reads picassoLazy, which this injection sets.
        CNewsApplication.getInstance().getAppComponent().inject(this);
        // PushDialogActivity and LegalNoticesActivity open without animation; every other screen
        // slides in from the right.
        if (!(BaseActivity.this instanceof PushDialogActivity) && !(BaseActivity.this instanceof LegalNoticesActivity))
            overridePendingTransition(R.anim.slide_in_right, R.anim.non);
        else overridePendingTransition(0, 0);
        // Paired with the unregister in onDestroy, so updates are received for the whole life of
        // the activity, including while stopped.
        registerDataReceiver();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        dismissProgress();
        unregisterDataReceiver();
        Batch.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Batch.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving a PushDialogActivity has no animation; every other screen slides out to the
        // right.
        if (this instanceof PushDialogActivity)
            overridePendingTransition(0, 0);
        else
            overridePendingTransition(R.anim.non, R.anim.slide_out_right);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        startPendingRunnable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Batch hears of onStart after the framework call and of onStop before it.
        Batch.onStart(this);
    }

    @Override
    protected void onStop() {
        Batch.onStop(this);
        super.onStop();
    }

    /**
     * Binds the views right after the content view is set.
     */
    @Override
    public void setContentView(@LayoutRes int layoutId) {
        super.setContentView(layoutId);

        bindViews();
    }

    /**
     * Shows the soft keyboard using the forced flag.
     */
    public void showKeyboard() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                    InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            Logger.log(TAG, "Could not hide keyboard, window unreachable. " + e.toString());

        }
    }

    private void applyExitTransition() {

        overridePendingTransition(R.anim.non, R.anim.slide_out_right);
    }

    public Picasso getPicasso() {
        return picassoLazy.get();
    }

    public void onTouchDown() {
        // By default do nothing, but allow children to react on this
        // callback.
        isFinishing();
    }

    protected void onViewBindCompleted() {
        Logger.log(TAG, "on Bind View Completed");
    }

    // Shows an error message dialog without a confirm action.
    public void showErrorMessage(@StringRes int message) {
        showMessageDialog(message, null);
    }

    public void startActivityForIntent(Intent intent) {
        startActivityWhenForeground(intent, false);
    }

    @NonNull
    private Runnable createStartRunnable(final Intent intent, final boolean finish) {
        return new Runnable() {
            @Override
            public void run() {
                Logger.log(getTag(), "run build start runnable");
                startActivity(intent);
                if (finish) {
                    finish();
                }
                setPendingRunnable(BaseActivity.this, null);
            }
        };
    }

    /**
     * Static helpers the anonymous runnable uses to reach the field and tag of its activity.
     */
    static void setPendingRunnable(BaseActivity baseActivity, Runnable pendingRunnable) {
        baseActivity.pendingRunnable = pendingRunnable;
    }

    static String getTag() {
        return TAG;
    }
}
