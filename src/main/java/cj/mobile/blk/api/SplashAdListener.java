/*
 * Callbacks of a splash ad's load, cache, failures, show, click and close, skipped or not.
 */
package cj.mobile.blk.api;

public interface SplashAdListener {
    void onAdLoadSuccess();

    void onAdCacheSuccess();

    void onSplashAdLoadFail(AdError error);

    void onSplashAdShowError(AdError error);

    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdClose(boolean skipped);
}
