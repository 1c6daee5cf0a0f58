/*
 * Interstitial callbacks from the load through the show, the click and the end of play to the
 * close; each failure comes with an AdError.
 */
package cj.mobile.blk.api;

public interface InterstitialAdListener {
    void onInterstitialAdLoadSuccess();

    void onInterstitialAdLoadCached();

    void onInterstitialAdLoadError(AdError error);

    void onInterstitialAdShow();

    void onInterstitialAdShowError(AdError error);

    void onInterstitialAdClick();

    void onInterstitialAdPlayEnd();

    void onInterstitialAdClosed();
}
