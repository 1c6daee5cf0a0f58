/*
 * Reports a failed load or show of a full-screen ad to its listeners and then tears the ad down.
 * Both listeners can be notified, since the interstitial and reward checks are separate, and
 * isLoad picks the load-error or show-error callback. The session handle is destroyed before
 * release, and any Throwable from teardown is dropped.
 */
package cj.mobile.ads;

import cj.mobile.blk.api.AdError;

public class AdErrorNotifier extends AsyncTasks.AsyncCallback {
    public final FullScreenAd ad;
    public final boolean isLoad;
    public final AdError error;

    public AdErrorNotifier(FullScreenAd ad, boolean isLoad, AdError error) {
        this.ad = ad;
        this.isLoad = isLoad;
        this.error = error;
    }

    @Override
    public void callback(Exception e) {
        // 回调正常的 onAdLoadError 与 onAdShowError
        if (ad.hasInterstitial()) {
            if (isLoad) {
                ad.interstitialListener.onInterstitialAdLoadError(error);
            } else {
                ad.interstitialListener.onInterstitialAdShowError(error);
            }
        }
        if (ad.hasReward()) {
            if (isLoad) {
                ad.rewardListener.onRewardAdLoadError(error);
            } else {
                ad.rewardListener.onRewardAdShowError(error);
            }
        }
        // Teardown runs after the listener callbacks, so listeners still see the ad with its
        // session in place.
        try {
            if (ad.session != null) {
                if (ad.session.handle != null) {
                    ad.session.handle.destroy();
                    // Clearing the handle stops a second notifier from destroying the same handle
                    // again.
                    ad.session.handle = null;
                }
            }
            ad.release();
        } catch (Throwable th) {
        }
    }
}
