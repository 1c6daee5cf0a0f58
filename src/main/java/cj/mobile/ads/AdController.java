package cj.mobile.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.AdRequest;
import cj.mobile.blk.api.BannerAdListener;
import cj.mobile.blk.api.NativeAdAllEventListener;

/**
 * Drives the events of a shown ad: report(adData, code) requests the ad's tracking URLs for the
 * event and tells the event listener. Codes: "5" a click, "6" the exposure.
 * A banner's controller also loads its ads (AdLoader), shows the current one in its container
 * (BannerContainer) and, after each exposure, refreshes it with the next ad every REFRESH_MILLIS.
 */
public class AdController implements AdLoader.LoadListener {
    public static final String EVENT_CLICK = "5";
    public static final String EVENT_EXPOSE = "6";

    public static final long REFRESH_MILLIS = 30000;
    /** The current ad of each banner placement, from its load until the next or the close. */
    private static final Map<String, AdData> AD_CACHE = new ConcurrentHashMap<>();

    /** The ad shown; for a banner, the current one. */
    public AdData adData;
    public NativeAdAllEventListener eventListener;
    public BannerAdListener bannerAdListener;
    public String placementId;
    public BannerContainer adContainer;
    public BannerView currentAd;
    public AdLoader loader;
    private AdRequestParams requestParams;
    private boolean autoRefresh = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = this::load;
    private final EventTracker tracker = new EventTracker();

    public AdController(AdData adData) {
        this.adData = adData;
        adData.controller = this;
    }

    /** A banner's controller for the request's code id (the placement). */
    public AdController(AdRequest request, BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
        this.placementId = request.getCodeId();
        this.requestParams = new AdRequestParams(request, ConfigCenter.instance.getConfig().slotConfig, false, true);
    }

    public void report(AdData adData, String event) {
        AdEvents events = adData.response.events;
        NativeAdAllEventListener listener = eventListener;
        if (EVENT_EXPOSE.equals(event)) {
            ReportUtil.track(events != null ? events.showUrls : null);
            if (listener != null) {
                listener.onAdExposed();
            }
            if (bannerAdListener != null) {
                bannerAdListener.onBannerAdShow();
                scheduleRefresh();
            }
        } else if (EVENT_CLICK.equals(event)) {
            ReportUtil.track(events != null ? events.clickUrls : null);
            if (listener != null) {
                listener.onAdClicked();
            }
            if (bannerAdListener != null) {
                bannerAdListener.onBannerAdClick();
            }
        }
    }

    /** Loads the placement's next ad: the first, or the next for the same container. */
    public void load() {
        handler.removeCallbacks(refreshTask);
        loader = new AdLoader(AdLoader.TYPE_BANNER, this);
        loader.load(requestParams);
    }

    @Override
    public void onAdLoaded(AdData loaded) {
        getAdCache().put(placementId, loaded);
        if (adContainer == null) {
            bannerAdListener.onBannerAdLoadSuccess();
        } else {
            showAd();
        }
    }

    @Override
    public void onAdError(AdError error) {
        if (adContainer == null) {
            bannerAdListener.onBannerAdLoadError(error);
        } else {
            scheduleRefresh();
        }
    }

    /** The banner's container, showing the placement's current ad. */
    public View getBannerView() {
        if (adContainer == null) {
            adContainer = new BannerContainer(CJADSdk.getInstance().getContext(), this);
            showAd();
        }
        return adContainer;
    }

    private void showAd() {
        AdData next = getAdCache().get(placementId);
        if (next == null) {
            return;
        }
        destroyAdView();
        adData = next;
        next.controller = this;
        AdRequest request = requestParams.request;
        currentAd = new BannerView(adContainer.getContext(), next, request.getBannerSize() == null,
                request.getBannerSize(), request.isVideoMute());
        adContainer.show(currentAd);
    }

    private void scheduleRefresh() {
        if (autoRefresh) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, REFRESH_MILLIS);
        }
    }

    public Map<String, AdData> getAdCache() {
        return AD_CACHE;
    }

    public EventTracker getTracker() {
        return tracker;
    }

    /** After the ad's click: the clicked ad is done, the next one is loaded into the container. */
    public void finish() {
        load();
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refreshTask);
    }

    /** Drops the load under way: its outcome goes unheard. */
    public void cancelPendingTasks() {
        if (loader != null) {
            loader.destroy();
        }
    }

    /** Stops the current banner view's exposure watch and video. */
    public void destroyAdView() {
        if (currentAd != null) {
            currentAd.release();
        }
    }
}
