/*
 * Handles the load result of an express native ad for one AdSlotLoader request. It keeps the
 * per-request values given at load time, while the first-outcome flag, bidding setting, floor
 * price and discount live on the shared loader and are read and written there. On success it
 * checks the bid, discounts the price, attaches an empty media listener and a
 * NativeExpressEventCallback, and stores the feed view in the loader before calling onLoadSuccess.
 * Failures and late results follow the same single-outcome rule as the loader's own listeners.
 */
package cj.mobile.ad;

import android.content.Context;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.NativeAdData;
import cj.mobile.blk.api.NativeAdLoadListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.util.AdCallback;
import cj.mobile.util.AdLogger;
import cj.mobile.util.AdReporter;

import java.util.List;

/**
 * 原生模板 AdLoadListener 回调：成功/失败回传。
 */
public class NativeExpressLoadCallback implements NativeAdLoadListener {

    /**
     * Shared loader whose responded, floorPrice and feedView fields this callback updates.
     */
    public final AdSlotLoader adSlotLoader;
    public final String codeId;
    public final String slotId;
    public final AdCallback callback;
    public final CJNativeExpressListener listener;
    public final Context context;
    public final String userId;

    public NativeExpressLoadCallback(AdSlotLoader adSlotLoader, String codeId, String slotId,
                                     AdCallback callback, CJNativeExpressListener listener,
                                     Context context, String userId) {
        this.adSlotLoader = adSlotLoader;
        this.codeId = codeId;
        this.slotId = slotId;
        this.callback = callback;
        this.listener = listener;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onAdLoad(List<NativeAdData> list) {
        // The loader's timeout or an earlier answer already settled this load, so this result is
        // dropped.
        if (adSlotLoader.responded) {
            return;
        }
        adSlotLoader.responded = true;
        // A null or empty list is a failed load; setting responded first keeps the timeout from
        // reporting it again.
        if (list == null || list.size() == 0) {
            AdReporter.reportError("blk", codeId, slotId, "ad=null");
            AdLogger.log(adSlotLoader.adType, "blk-" + codeId + "-ad=null");
            if (null != callback) {
                callback.onError("blk", codeId);
            }
            return;
        }
        // Only the first ad is used; there is no express check here, unlike the render path in
        // AdSlotLoader.
        NativeAdData adData = list.get(0);
        if (adSlotLoader.biddingEnabled) {
            // Example: floor 500 and bid 700 sets the floor to 700; a bid of 400 fails the load.
            if (adData.getBidPrice() >= adSlotLoader.floorPrice) {
                try {
                    adSlotLoader.setFloorPrice(adData.getBidPrice());
                } catch (Exception ex) {
                    adSlotLoader.setFloorPrice(0);
                }
            } else {
                AdReporter.reportError("blk", codeId, slotId, "bidding-eCpm<后台设定");
                AdLogger.log(adSlotLoader.adType, "blk-" + codeId + "-bidding-eCpm<后台设定");
                if (null != callback) {
                    callback.onError("blk", codeId);
                }
                return;
            }
        }
        // Discounts through setFloorPrice; with floor 700 and discountRate 2000 the stored price
        // is 700 * 0.8 = 560.
        adSlotLoader.setFloorPrice((int) (adSlotLoader.floorPrice * ((10000 - adSlotLoader.discountRate) / 10000.0)));
        // An empty media listener is registered, so video events of express ads are not forwarded
        // anywhere.
        adData.setNativeAdMediaListener(new NativeAdData.NativeAdMediaListener() {
            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoCompleted() {
            }
        });
        // Exposure, click and close are routed through NativeExpressEventCallback, which reads
        // this object's fields.
        adData.setNativeAdEventListener(new NativeExpressEventCallback(this));
        // Stored before onLoadSuccess so the caller can fetch it with getFeedView inside that
        // callback.
        adSlotLoader.feedView = adData.getFeedView();
        AdReporter.reportLoadSuccess("blk", adSlotLoader.floorPrice, adSlotLoader.discountRate, codeId, slotId, "", "");
        if (null != callback) {
            callback.onLoadSuccess("blk", codeId, adSlotLoader.floorPrice);
        }
    }

    @Override
    public void onAdError(AdError error) {
        if (adSlotLoader.responded) {
            return;
        }
        adSlotLoader.responded = true;
        AdReporter.reportError("blk", codeId, slotId, error.getErrorCode() + "-" + error.getMessage());
        if (null != callback) {
            callback.onError("blk", codeId);
        }
        // The error is logged after the callback runs, while the report is sent before it.
        AdLogger.log(adSlotLoader.adType, "blk-" + codeId + "-" + error.getErrorCode() + "-" + error.getMessage());
    }
}
