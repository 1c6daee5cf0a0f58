package cj.mobile.ads;

import cj.mobile.blk.api.AdError;

/**
 * The controller of a full-screen ad (FullScreenAd): besides AdController's tracking, the show ("6")
 * and the click ("5") reach the ad's listener, and a failure of the shown view ("7") reaches it as
 * a show error through AdErrorNotifier.
 */
public class RewardAdModel extends AdController {
    public static final String EVENT_SHOW_ERROR = "7";

    public final FullScreenAd ad;

    public RewardAdModel(FullScreenAd ad, AdData adData) {
        super(adData);
        this.ad = ad;
    }

    @Override
    public void report(AdData adData, String event) {
        super.report(adData, event);
        if (EVENT_SHOW_ERROR.equals(event)) {
            MainThread.postDelayed(new AdErrorNotifier(ad, false, new AdError(CJADSdk.ERROR_MEDIA, "the ad's view failed")), 0L);
        }
        if (ad.hasInterstitial()) {
            if (EVENT_EXPOSE.equals(event)) {
                ad.interstitialListener.onInterstitialAdShow();
            } else if (EVENT_CLICK.equals(event)) {
                ad.interstitialListener.onInterstitialAdClick();
            }
        }
        if (ad.hasReward()) {
            if (EVENT_EXPOSE.equals(event)) {
                ad.rewardListener.onRewardAdShow();
            } else if (EVENT_CLICK.equals(event)) {
                ad.rewardListener.onRewardAdClick();
            }
        }
    }
}
