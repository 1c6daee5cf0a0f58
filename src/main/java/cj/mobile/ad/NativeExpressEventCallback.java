/*
 * Receives the exposure, click and close events of a loaded express native ad and forwards each
 * one to the express listener, passing the loader's feedView. It reads the request values from the
 * NativeExpressLoadCallback that created it, and the price, discount and channel from the shared
 * AdSlotLoader at event time, so the reports carry the discounted price. Render failures are
 * ignored.
 */
package cj.mobile.ad;

import android.view.View;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.NativeAdAllEventListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.util.AdReporter;

/**
 * 原生模板 NativeAdEventListener 回调：展示 / 点击 / 关闭。
 */
public class NativeExpressEventCallback implements NativeAdAllEventListener {

    /**
     * Source of the listener, context, user, code and slot ids, and of the loader whose current
     * fields are read when an event fires.
     */
    public final NativeExpressLoadCallback nativeExpressLoadCallback;

    public NativeExpressEventCallback(NativeExpressLoadCallback nativeExpressLoadCallback) {
        this.nativeExpressLoadCallback = nativeExpressLoadCallback;
    }

    @Override
    public void onAdRenderFail(AdError adError) {
    }

    @Override
    public void onAdClose(View view) {
        // Close is forwarded without a report.
        if (null != nativeExpressLoadCallback.listener) {
            nativeExpressLoadCallback.listener.onClose(nativeExpressLoadCallback.adSlotLoader.feedView);
        }
    }

    @Override
    public void onAdExposed() {
        // Exposure is reported before the listener runs, using the loader's current floorPrice,
        // which holds the discounted price after a successful load.
        AdReporter.reportShow(nativeExpressLoadCallback.context, nativeExpressLoadCallback.userId, "blk", nativeExpressLoadCallback.codeId, nativeExpressLoadCallback.adSlotLoader.floorPrice, nativeExpressLoadCallback.adSlotLoader.discountRate, nativeExpressLoadCallback.adSlotLoader.channelId, nativeExpressLoadCallback.slotId, "", "", "");
        if (null != nativeExpressLoadCallback.listener) {
            nativeExpressLoadCallback.listener.onShow(nativeExpressLoadCallback.adSlotLoader.feedView);
        }
    }

    @Override
    public void onAdClicked() {
        // Click is reported with the same price and channel values as exposure, then forwarded
        // with the cached feed view.
        AdReporter.reportClick(nativeExpressLoadCallback.context, nativeExpressLoadCallback.userId, "blk", nativeExpressLoadCallback.codeId, nativeExpressLoadCallback.adSlotLoader.floorPrice, nativeExpressLoadCallback.adSlotLoader.discountRate, nativeExpressLoadCallback.adSlotLoader.channelId, nativeExpressLoadCallback.slotId);
        if (null != nativeExpressLoadCallback.listener) {
            nativeExpressLoadCallback.listener.onClick(nativeExpressLoadCallback.adSlotLoader.feedView);
        }
    }
}
