/*
 * Close-button handler that tears down the banner controller it reaches through a weak reference.
 * It stops auto refresh, cancels pending tasks, destroys and removes the ad view, drops the cached
 * ad and then tells the banner listener the ad was closed.
 */
package cj.mobile.ads;

import android.view.View;

/**
 * banner 关闭点击事件
 *
 */
public class BannerCloseListener implements View.OnClickListener {

    public final BannerContainer manager;

    public BannerCloseListener(BannerContainer manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        BannerEventListener listener = manager.eventListener;
        if (listener != null) {
            // The listener must be a WeakBannerEventListener for this cast; if its controller has
            // already been collected, nothing is torn down.
            AdController bannerAd = ((WeakBannerEventListener) listener).controllerRef.get();
            if (bannerAd != null) {
                Logger.debug("BannerAdManager onBannerClose");
                bannerAd.stopAutoRefresh();
                bannerAd.cancelPendingTasks();
                bannerAd.destroyAdView();
                if (bannerAd.adContainer != null)
                    bannerAd.adContainer.removeAllViews();
                bannerAd.currentAd = null;
                // A failure while removing the cache entry is swallowed, so the closed callback
                // still runs.
                try {
                    bannerAd.getAdCache().remove(bannerAd.placementId);
                } catch (Throwable ignored) {
                }
                if (bannerAd.bannerAdListener != null)
                    bannerAd.bannerAdListener.onBannerAdClosed();
            }
        }
    }
}
