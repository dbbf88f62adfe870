/*
 * Shows the splash screen while SplashPresenter starts up, and tries to show a full-screen
 * interstitial ad once no user consent is left to collect. Ad loaded, failed, closed and skipped
 * are each reported to the presenter. A timeout started in onCreate calls onInterstitialTimeout if
 * the load has not finished by then. Navigation requested through openMain waits on loadHandler
 * until at least two seconds after start. onDestroy clears both handlers, so no pending timeout or
 * navigation runs after that.
 */
package cnews.com.cnews.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.push.Action;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import fr.canalplus.itele.R;

import app.contract.SplashView;
import app.contract.SplashScreenPresenter;

import app.presenter.SplashPresenter;

import io.didomi.sdk.Didomi;

import util.ApiConstants;
import util.Logger;

import listener.RepositoryCallback;

public class SplashActivity extends BaseActivity implements SplashView {

  private final static String TAG = "SplashActivity";
  private SplashScreenPresenter presenter;
  /**
   * Holds the pending interstitial timeout, and is null once it has been cancelled.
   */
  private Handler timeoutHandler;
  /**
   * The onCreate timestamp that remainingSplashTime measures from.
   */
  private long startTime;
  /**
   * Runs the delayed navigation on the main looper. It is null after onDestroy, which turns
   * scheduleNavigation into a no-op.
   */
  private Handler loadHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    // When the launcher starts this activity in a task that already has activities below it, the
    // splash closes at once instead of starting the app over. Returning here leaves presenter
    // null, and onDestroy's try block catches the resulting exception.
    if (!isTaskRoot()
        && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
        && getIntent().getAction() != null
        && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
      finish();
      return;
    }

    // loadHandler and startTime are set before the presenter starts, because the presenter may
    // call openMain during its own onCreate.
    loadHandler = new Handler(Looper.getMainLooper());
    startTime = System.currentTimeMillis();
    presenter = new SplashPresenter(this);
    presenter.onCreate(savedInstanceState, getResources().getBoolean(R.bool.isTablet));
    try {
      // The ad is requested only after the consent SDK reports ready. An exception from the SDK is
      // only logged, and the timeout below is scheduled either way.
      Didomi.getInstance().onReady(() -> loadInterstitial());
    } catch (Exception e) {
      Logger.error(TAG, e.toString());
    }
    scheduleInterstitialTimeout();
  }

  @Override
  protected void onDestroy() {
    try {
      cancelSplashDelay();
      cancelInterstitialTimeout();
      presenter.onDestroy();
    } catch (Exception e) {
      Logger.debug(TAG, "task destroyed before init(first run): " + e.getMessage());
    }
    super.onDestroy();
  }

  private void scheduleInterstitialTimeout() {
    // new Handler() binds to the calling thread's looper, which is the main thread here because
    // onCreate calls this method.
    timeoutHandler = new Handler();
    timeoutHandler.postDelayed(() -> onInterstitialTimeout(), ApiConstants.INTERSTITIAL_TIMEOUT);
  }

  private void cancelInterstitialTimeout() {
    // Passing null removes every pending callback on the handler. Nulling the field makes any
    // later cancel a no-op.
    if (timeoutHandler != null) {
      timeoutHandler.removeCallbacksAndMessages(null);
      timeoutHandler = null;
    }
  }

  private void cancelSplashDelay() {
    if (loadHandler != null) {
      loadHandler.removeCallbacksAndMessages(null);
      loadHandler = null;
    }
  }

  private void onInterstitialTimeout() {
    Logger.info(TAG, "setInterstitialTimeout");
    presenter.onInterstitialTimeout();
  }

  private void loadInterstitial() {
    // Load the interstitial only once no user consent remains to be collected
    if (!Didomi.getInstance().shouldUserStatusBeCollected()) {
      // Create new ad request
      AdManagerAdRequest adRequest =
              new AdManagerAdRequest.Builder()
                      .build();
      // Load interstitial
      AdManagerInterstitialAd.load(
              this,
              getString(R.string.GOOGLE_ADMANAGER_INTERSTITIAL_AD_UNIT_ID),
              adRequest,
              createAdLoadCallback());
    }
    else {
      Logger.error(TAG, "Didomi consent is not yet collected");
      // Pending consent is reported as a skipped interstitial.
      presenter.onInterstitialSkipped();
    }
  }

  private AdManagerInterstitialAdLoadCallback createAdLoadCallback() {
    return new AdManagerInterstitialAdLoadCallback() {
      @Override
      public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
        Logger.debug(TAG, "onAdLoaded");
        // Cancelling prevents the timeout from also calling onInterstitialTimeout after the ad
        // arrived. The presenter decides whether the ad is actually shown.
        cancelInterstitialTimeout();
        if (presenter.canShowInterstitial()) {
          showInterstitial(interstitialAd);
        }
      }

      @Override
      public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Logger.error(TAG, "onAdFailedToLoad");
        // A failed load also stops the timeout, so the presenter is not told about a timeout on
        // top of onInterstitialFailed.
        cancelInterstitialTimeout();
        presenter.onInterstitialFailed();
      }
    };
  }

  private void showInterstitial(AdManagerInterstitialAd interstitialAd) {
    interstitialAd.show(this);
    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override
      public void onAdDismissedFullScreenContent() {
        Logger.info(TAG, "Ad dismissed fullscreen content.");
        // Dismissal and a failure to show both call onInterstitialClosed, so the flow continues
        // either way.
        presenter.onInterstitialClosed();
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        Logger.error(TAG, "Ad failed to show fullscreen content.");
        presenter.onInterstitialClosed();
      }

      @Override
      public void onAdImpression() {
        Logger.info(TAG, "Ad recorded an impression.");
      }

      @Override
      public void onAdShowedFullScreenContent() {
        Logger.info("setFullScreenContentCallback", "Ad showed fullscreen content.");
      }
    });
  }

  @Override
  public void showArticleError(RepositoryCallback.ErrorType errorType, String articleId) {
    // NETWORK errors get the network message and every other error type gets the server message.
    // The retry task requests the same article id again.
    int message = errorType == RepositoryCallback.ErrorType.NETWORK ? R.string.error_message_network : R.string.server_message_error;
    showMessageDialog(message, createRetryTask(articleId));
  }

  @Override
  public void showLoadError(RepositoryCallback.ErrorType errorType) {
    int message = errorType == RepositoryCallback.ErrorType.NETWORK ? R.string.error_message_network : R.string.server_message_error;
    // Retrying reloads the home data with the same tablet flag that onCreate used.
    showMessageDialog(message, createRetryLoadTask());
  }

  @Override
  public void showArticleDetail(Article article) {
    if (article != null) {
      openArticle(article.hasEmbedYoutubeVideo(), article);
    }
  }

  private void openArticle(Boolean openInYoutube, Article article) {
    Intent intent = buildDetailsIntent(openInYoutube);
    intent.putExtra("YOUTUBE_KEY", openInYoutube).putExtra("article_id_key", article.getId()).setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    startActivityWhenForeground(intent, true);
  }

  private Intent buildDetailsIntent(Boolean openInYoutube) {
    return openInYoutube ? new Intent(this, YoutubeArticleDetailsActivity.class)
        : new Intent(this, ArticleDetailsActivity.class);
  }

  @Override
  public void openMain(boolean ignoreLaunchExtras) {
    Intent intent = new Intent(this, MainActivity.class);
    scheduleNavigation(intent, ignoreLaunchExtras);
  }

  private void scheduleNavigation(Intent intent, boolean ignoreLaunchExtras) {
    // For example, with 500 ms elapsed the delay is 1500. With exactly 2000 ms elapsed it is 0,
    // and past 2000 it is a fixed 10 ms.
    long delay = remainingSplashTime();
    // Once onDestroy has cleared loadHandler, the navigation is dropped instead of being posted.
    if (loadHandler != null) {
      loadHandler.postDelayed(createNavigationTask(intent, ignoreLaunchExtras), delay);
    }
  }

  private long remainingSplashTime() {
    long timeElapsed = System.currentTimeMillis() - startTime;
    if (timeElapsed > 2000){
      return 10;
    } else {
      return (2000 - timeElapsed);
    }
  }

  @NonNull
  private Runnable createNavigationTask(Intent intent, boolean ignoreLaunchExtras) {
    return () -> navigateNext(ignoreLaunchExtras, intent);
  }

  private void navigateNext(boolean ignoreLaunchExtras, Intent intent) {
    // A push action or a background launch takes priority unless ignoreLaunchExtras is true;
    // otherwise the given intent is opened.
    if (getIntent().hasExtra("action_key") && !ignoreLaunchExtras) {
      // The push action is read back as a Serializable under "action_key" and passed to the
      // presenter.
      Action action = (Action) getIntent().getExtras().getSerializable("action_key");
      presenter.handleAction(action);
    } else if (getIntent().hasExtra("from_background") && !ignoreLaunchExtras) {
      // A launch from the background only sends a local "registerNewDataBroadcast" broadcast and
      // closes the splash, without starting any activity.
      Intent i = new Intent("registerNewDataBroadcast");
      LocalBroadcastManager.getInstance(this).sendBroadcast(i);
      finish();
    } else {
      startActivityWhenForeground(intent, true);
    }
  }

  @Override
  public void openMainWithExtra(String extraKey) {
    // Removing "action_key" means a later navigateNext will not handle the same push action again.
    getIntent().removeExtra("action_key");
    Intent intent = new Intent(this, MainActivity.class);
    intent.putExtra(extraKey, true);
    startActivityWhenForeground(intent, true);
  }

  private void retryLoad() {
    presenter.loadHome(getResources().getBoolean(R.bool.isTablet));
  }

  private void retryArticle(String articleId) {
    presenter.openArticle(articleId);
  }

  /**
   * These Runnables are passed to showMessageDialog as retry actions, and each one captures the
   * arguments it retries with.
   */
  public Runnable createRetryLoadTask() {
    return () -> retryLoad();
  }

  public Runnable createRetryTask(String articleId) {
    return () -> retryArticle(articleId);
  }
}
