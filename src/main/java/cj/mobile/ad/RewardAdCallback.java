/*
 * Handles every event of a reward ad loaded by AdSlotLoader.loadReward. Load success and failure
 * follow the loader's single-outcome rule, with the bid checked against the shared floor price and
 * the result discounted before onLoadSuccess. Show, click, play, close and skip events are
 * reported or forwarded to the reward listener. The reward verify report is sent on one of two
 * paths chosen by the loader's serverVerify: after the ad shows through RewardVerifyTask when it
 * is true, or directly in onRewardVerify when it is false. In both cases channelId must be
 * non-null and non-empty.
 */
package cj.mobile.ad;

import android.content.Context;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.RewardAdListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.util.AdCallback;
import cj.mobile.util.AdLogger;
import cj.mobile.util.AdReporter;
import cj.mobile.util.PrivacyHelper;
import cj.mobile.util.SdkConfig;

/**
 * 激励视频上游回调：成功/失败回传 +
 * 服务端验证（serverVerify=true 时，onShow 后等 1s 再上报）+ 激励事件分发。
 */
public class RewardAdCallback implements RewardAdListener {

    public final AdSlotLoader adSlotLoader;
    public final String codeId;
    public final String slotId;
    public final AdCallback callback;
    public final Context context;
    public final String userId;
    /**
     * May be null; every forwarding call checks it first.
     */
    public final CJRewardListener listener;

    public RewardAdCallback(AdSlotLoader adSlotLoader, String codeId, String slotId, AdCallback callback,
                     Context context, String userId, CJRewardListener listener) {
        this.adSlotLoader = adSlotLoader;
        this.codeId = codeId;
        this.slotId = slotId;
        this.callback = callback;
        this.context = context;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onRewardAdLoadSuccess() {
        if (adSlotLoader.responded) {
            return;
        }
        adSlotLoader.responded = true;
        // loader.rewardAd is assigned before loadAd is called, so this reports ad=null only if the
        // field is absent when the callback runs.
        if (null == adSlotLoader.rewardAd) {
            AdReporter.reportError("blk", codeId, slotId, "ad=null");
            AdLogger.log(adSlotLoader.adType, "blk-" + codeId + "-ad=null");
            if (null != callback) {
                callback.onError("blk", codeId);
            }
            return;
        }
        if (adSlotLoader.biddingEnabled) {
            // The bid comes from the loader's RewardAd; a bid below the current floor ends the
            // load with an error.
            if (adSlotLoader.rewardAd.getBidPrice() >= adSlotLoader.floorPrice) {
                try {
                    adSlotLoader.setFloorPrice(adSlotLoader.rewardAd.getBidPrice());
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
        // Example: bid 1000 with discountRate 300 stores 1000 * 0.97 = 970, which is then reported
        // and passed to onLoadSuccess.
        adSlotLoader.setFloorPrice((int) (adSlotLoader.floorPrice * ((10000 - adSlotLoader.discountRate) / 10000.0)));
        AdReporter.reportLoadSuccess("blk", adSlotLoader.floorPrice, adSlotLoader.discountRate, codeId, slotId, "", "");
        if (null != callback) {
            callback.onLoadSuccess("blk", codeId, adSlotLoader.floorPrice);
        }
    }

    @Override
    public void onRewardAdLoadError(AdError adError) {
        if (adSlotLoader.responded) {
            return;
        }
        adSlotLoader.responded = true;
        AdReporter.reportError("blk", codeId, slotId, adError.getErrorCode() + "-" + adError.getMessage());
        if (null != callback) {
            callback.onError("blk", codeId);
        }
        AdLogger.log(adSlotLoader.adType, "blk-" + codeId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
    }

    @Override
    public void onRewardAdShowError(AdError adError) {
    }

    @Override
    public void onRewardAdPlayStart() {
        if (null != listener) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onRewardAdPlayEnd() {
        if (null != listener) {
            listener.onVideoEnd();
        }
    }

    @Override
    public void onRewardAdClosed() {
        if (null != listener) {
            listener.onClose();
        }
    }

    @Override
    public void onRewardVerify() {
        // The direct verify path runs only when server verification is off; the report is signed
        // by hashing user, slot, time in seconds, channel id and the sign key in that order.
        if (!adSlotLoader.serverVerify && adSlotLoader.channelId != null && !adSlotLoader.channelId.equals("")) {
            long time = System.currentTimeMillis() / 1000;
            String cug = PrivacyHelper.hash(this.userId + this.slotId + time + adSlotLoader.channelId + SdkConfig.getSignKey());
            new AdReporter().reportRewardVerify(this.context, time, this.userId, adSlotLoader.channelId, adSlotLoader.channelTag, this.slotId, cug);
        }
        if (null != listener) {
            // The listener gets the reward on every verify event, with a token hashed from slot id
            // and sign key, whether or not a report was sent.
            listener.onReward(PrivacyHelper.hash(slotId + SdkConfig.getSignKey()));
        }
    }

    @Override
    public void onRewardAdLoadCached() {
    }

    @Override
    public void onRewardAdShow() {
        // Show is reported with the discounted price stored on the loader.
        AdReporter.reportShow(context, userId, "blk", codeId, adSlotLoader.floorPrice, adSlotLoader.discountRate, adSlotLoader.channelId, slotId, "", "", "");
        if (null != listener) {
            listener.onShow();
        }
        // With server verification on, the report is handed to SdkConfig.executor so the
        // one-second wait in RewardVerifyTask does not block this callback.
        if (adSlotLoader.serverVerify && adSlotLoader.channelId != null && !adSlotLoader.channelId.equals("")) {
            SdkConfig.executor.execute(new RewardVerifyTask(this));
        }
    }

    @Override
    public void onRewardAdClick() {
        AdReporter.reportClick(context, userId, "blk", codeId, adSlotLoader.floorPrice, adSlotLoader.discountRate, adSlotLoader.channelId, slotId);
        if (null != listener) {
            listener.onClick();
        }
    }

    @Override
    public void onAdSkip() {
        // A skip is forwarded as a plain close.
        if (null != listener) {
            listener.onClose();
        }
    }
}
