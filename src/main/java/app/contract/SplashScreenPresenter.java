/*
 * SplashPresenter implements this contract. onCreate starts loadHome, the four interstitial calls
 * report how the interstitial ended, and canShowInterstitial asks whether one may still appear.
 * handleAction and openArticle route a push, and isTablet is passed on to the home load.
 */
package app.contract;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cnews.com.cnews.data.model.push.Action;

/**
 * Presenter of the splash: home data load, interstitial outcome and push actions. onCreate accepts
 * a null bundle.
 */
public interface SplashScreenPresenter {
    void openArticle(String canonicalUrl);

    void onInterstitialTimeout();

    void handleAction(Action action);

    void onCreate(@Nullable Bundle savedInstanceState, boolean isTablet);

    void onInterstitialSkipped();

    boolean canShowInterstitial();

    void onInterstitialClosed();

    void loadHome(boolean isTablet);

    void onInterstitialFailed();

    void onDestroy();
}
