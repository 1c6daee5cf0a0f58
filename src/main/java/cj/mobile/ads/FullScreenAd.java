package cj.mobile.ads;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.AdRequest;
import cj.mobile.blk.api.InterstitialAdListener;
import cj.mobile.blk.api.RewardAdListener;
import cj.mobile.blk.base.activity.AdActivity;

/**
 * The controller of an interstitial or a reward ad, the kind whose listener it has: loads one ad
 * through AdLoader, caches its media under CachePaths, shows it in AdActivity and releases it.
 * Load and show errors reach the listener through AdErrorNotifier.
 */
public class FullScreenAd implements AdLoader.LoadListener {
    public final AdRequest request;
    public final InterstitialAdListener interstitialListener;
    public final RewardAdListener rewardListener;
    public AdSession session;

    public FullScreenAd(AdRequest request, InterstitialAdListener interstitialListener, RewardAdListener rewardListener) {
        this.request = request;
        this.interstitialListener = interstitialListener;
        this.rewardListener = rewardListener;
    }

    public boolean hasInterstitial() {
        return interstitialListener != null;
    }

    public boolean hasReward() {
        return rewardListener != null;
    }

    public void loadAd() {
        release();
        session = new AdSession(this);
        session.handle = new AdLoader(hasReward() ? AdLoader.TYPE_REWARD : AdLoader.TYPE_INTERSTITIAL, this);
        // A reward ad can be skipped; both kinds have a close control.
        session.handle.load(new AdRequestParams(request, ConfigCenter.instance.getConfig().slotConfig, hasReward(), true));
    }

    @Override
    public void onAdLoaded(AdData adData) {
        AdSession loaded = session;
        loaded.adData = adData;
        AdSlotConfig slots = adData.requestParams.config;
        adData.placement = new Placement(hasReward() ? slots.rewardConfig : slots.interstitialConfig);
        new RewardAdModel(this, adData);
        if (hasInterstitial()) {
            interstitialListener.onInterstitialAdLoadSuccess();
        }
        if (hasReward()) {
            rewardListener.onRewardAdLoadSuccess();
        }
        cacheMedia(loaded);
    }

    @Override
    public void onAdError(AdError error) {
        MainThread.postDelayed(new AdErrorNotifier(this, true, error), 0L);
    }

    /** Downloads the media into the cache folder; the listener hears when it is there. */
    private void cacheMedia(AdSession loaded) {
        String url = loaded.mediaUrl();
        if (url == null) {
            return;
        }
        ThreadHelper.getExecutor().execute(() -> {
            File file;
            try {
                file = CachePaths.download(url);
            } catch (HttpException | IOException e) {
                Logger.error("media " + url, e);
                return;
            }
            MainThread.postDelayed(() -> {
                if (session != loaded) {
                    return;
                }
                loaded.mediaFile = file;
                if (hasInterstitial()) {
                    interstitialListener.onInterstitialAdLoadCached();
                }
                if (hasReward()) {
                    rewardListener.onRewardAdLoadCached();
                }
            }, 0L);
        });
    }

    public int getBidPrice() {
        AdSession current = session;
        return current != null && current.adData != null ? AdData.valueOf(current.adData.response.bidPrice) : 0;
    }

    public void showAd(Activity activity) {
        AdSession current = session;
        if (current == null || current.adData == null || current.adData.getController() == null) {
            MainThread.postDelayed(new AdErrorNotifier(this, false, new AdError(CJADSdk.ERROR_NO_FILL, "no loaded ad to show")), 0L);
            return;
        }
        AdActivity.show(activity, current);
    }

    /** Sends the win or loss notice of the loaded ad (AdLoader.PATH_WIN, PATH_LOSS). */
    public void sendNotice(String path, Map<String, Object> notice) {
        AdSession current = session;
        if (current != null && current.handle != null) {
            current.handle.sendNotice(path, notice);
        }
    }

    /** Lets go of the ad: a load under way is dropped, a shown ad closes, its video stops, its cached media goes. */
    public void release() {
        AdSession current = session;
        session = null;
        if (current == null) {
            return;
        }
        if (current.handle != null) {
            current.handle.destroy();
        }
        if (current.activity != null) {
            current.activity.closeAd();
        }
        if (current.adData != null) {
            current.adData.destroy();
        }
        if (current.mediaFile != null) {
            AdSlot slot = new AdSlot(current.adData);
            slot.fileName = current.mediaFile.getName();
            ThreadHelper.getExecutor().execute(new FileCleanupTask(slot));
        }
    }
}
