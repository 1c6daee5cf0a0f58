/*
 * Banner ad callbacks: the load outcome, the show outcome, a click and the close, with each error
 * as an AdError.
 */
package cj.mobile.blk.api;

public interface BannerAdListener {
    void onBannerAdLoadSuccess();

    void onBannerAdLoadError(AdError error);

    void onBannerAdShow();

    void onBannerAdShowError(AdError error);

    void onBannerAdClick();

    void onBannerAdClosed();
}
