package cj.mobile.blk.api;

import android.view.ViewGroup;

import java.util.Map;

import cj.mobile.ads.AdData;
import cj.mobile.ads.AdLoader;
import cj.mobile.ads.SplashAdController;

/**
 * A splash ad: loadAd loads one ad for the request's code id, failing when none is in within the
 * timeout (milliseconds); showAd shows it in the container, once its image is cached. Win and loss
 * notices go back to the server; destroyAd removes the view and drops the ad. Main thread.
 */
public class SplashAd {
    private final SplashAdController controller;

    public SplashAd(AdRequest request, SplashAdListener listener, long timeout) {
        this.controller = new SplashAdController(request, listener, timeout);
    }

    public void loadAd() {
        controller.load();
    }

    /** The server's bid for the loaded ad; 0 before it is loaded. */
    public int getBidPrice() {
        AdData adData = controller.adData;
        return adData != null ? AdData.valueOf(adData.response.bidPrice) : 0;
    }

    public void showAd(ViewGroup container) {
        controller.show(container);
    }

    public void sendWinNotify(Map<String, Object> map) {
        controller.loader.sendNotice(AdLoader.PATH_WIN, map);
    }

    public void sendLossNotify(Map<String, Object> map) {
        controller.loader.sendNotice(AdLoader.PATH_LOSS, map);
    }

    public void destroyAd() {
        controller.release();
    }
}
