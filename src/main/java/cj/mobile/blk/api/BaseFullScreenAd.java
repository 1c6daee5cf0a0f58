package cj.mobile.blk.api;

import android.app.Activity;

import java.util.Map;

import cj.mobile.ads.AdLoader;
import cj.mobile.ads.FullScreenAd;

/**
 * What the interstitial and the reward ad share: loadAd loads one ad for the request's code id from
 * the blk ad server and caches its media; showAd shows it full screen in AdActivity. The listener
 * hears the load, the show and the ad's events on the main thread.
 */
abstract class BaseFullScreenAd {
    private final FullScreenAd ad;

    BaseFullScreenAd(AdRequest request, InterstitialAdListener interstitialListener, RewardAdListener rewardListener) {
        this.ad = new FullScreenAd(request, interstitialListener, rewardListener);
    }

    public void loadAd() {
        ad.loadAd();
    }

    /** The server's bid for the loaded ad; 0 without one. */
    public int getBidPrice() {
        return ad.getBidPrice();
    }

    public void showAd(Activity activity) {
        ad.showAd(activity);
    }

    public void sendWinNotify(Map<String, Object> map) {
        ad.sendNotice(AdLoader.PATH_WIN, map);
    }

    public void sendLossNotify(Map<String, Object> map) {
        ad.sendNotice(AdLoader.PATH_LOSS, map);
    }

    public void destroyAd() {
        ad.release();
    }
}
