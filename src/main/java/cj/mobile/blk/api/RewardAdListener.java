/*
 * Reward ad callbacks: the interstitial's set plus play start, a skip, and onRewardVerify once the
 * reward is earned.
 */
package cj.mobile.blk.api;

public interface RewardAdListener {
    void onRewardAdLoadSuccess();

    void onRewardAdLoadCached();

    void onRewardAdLoadError(AdError error);

    void onRewardAdShow();

    void onRewardAdShowError(AdError error);

    void onRewardAdPlayStart();

    void onRewardAdPlayEnd();

    void onRewardAdClick();

    void onAdSkip();

    void onRewardVerify();

    void onRewardAdClosed();
}
