package cj.mobile.blk.api;

import java.util.Collections;
import java.util.Map;

import cj.mobile.ads.AdData;
import cj.mobile.ads.AdHolder;
import cj.mobile.ads.AdLoader;
import cj.mobile.ads.AdRequestParams;
import cj.mobile.ads.ConfigCenter;
import cj.mobile.ads.TemplateLayout;

/**
 * A native ad: loadAd loads one ad for the request's code id from the blk ad server and hands it
 * to the listener as a NativeAdData (main thread), with a TemplateLayout as its feed view when the
 * request asks for an express ad. Win and loss notices go back to the server;
 * destroyAd releases the ad's views and player and drops a load still under way.
 */
public class NativeAd {
    private final AdRequest request;
    private final AdLoader loader;
    private AdHolder holder;

    public NativeAd(AdRequest request, NativeAdLoadListener listener) {
        this.request = request;
        this.loader = new AdLoader(AdLoader.TYPE_NATIVE, new AdLoader.LoadListener() {
            @Override
            public void onAdLoaded(AdData adData) {
                holder = new AdHolder(adData);
                if (request.isExpressAd()) {
                    holder.feedView = new TemplateLayout(adData.getHostContext(), holder);
                }
                listener.onAdLoad(Collections.<NativeAdData>singletonList(holder));
            }

            @Override
            public void onAdError(AdError error) {
                listener.onAdError(error);
            }
        });
    }

    public void loadAd() {
        // A native ad has neither a skip nor a close control of its own.
        loader.load(new AdRequestParams(request, ConfigCenter.instance.getConfig().slotConfig, false, false));
    }

    public void sendWinNotify(Map<String, Object> map) {
        loader.sendNotice(AdLoader.PATH_WIN, map);
    }

    public void sendLossNotify(Map<String, Object> map) {
        loader.sendNotice(AdLoader.PATH_LOSS, map);
    }

    public void destroyAd() {
        loader.destroy();
        if (holder != null) {
            holder.destroy();
        }
    }
}
