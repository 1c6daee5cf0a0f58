package cj.mobile.blk.api;

import android.view.View;

import java.util.Map;

import cj.mobile.ads.AdController;
import cj.mobile.ads.AdData;
import cj.mobile.ads.AdLoader;

/**
 * A banner ad: loadAd loads an ad for the request's code id from the blk ad server; getBannerView
 * gives the view to add to the app's layout, showing the ad under a close control and refreshing
 * it with the next ad after a while. Events reach the listener on the main thread.
 */
public class BannerAd {
    private final AdController controller;

    public BannerAd(AdRequest request, BannerAdListener listener) {
        this.controller = new AdController(request, listener);
    }

    public void loadAd() {
        controller.load();
    }

    public int getBidPrice() {
        AdData ad = controller.getAdCache().get(controller.placementId);
        return ad != null ? AdData.valueOf(ad.response.bidPrice) : 0;
    }

    public View getBannerView() {
        return controller.getBannerView();
    }

    public void sendWinNotify(Map<String, Object> map) {
        if (controller.loader != null) {
            controller.loader.sendNotice(AdLoader.PATH_WIN, map);
        }
    }

    public void sendLossNotify(Map<String, Object> map) {
        if (controller.loader != null) {
            controller.loader.sendNotice(AdLoader.PATH_LOSS, map);
        }
    }

    public void destroyAd() {
        controller.stopAutoRefresh();
        controller.cancelPendingTasks();
        controller.destroyAdView();
        controller.getAdCache().remove(controller.placementId);
    }
}
