/*
 * Sends the reward verify report for a reward ad whose loader has serverVerify set. It is run by
 * SdkConfig.executor from RewardAdCallback.onRewardAdShow. It reads the user, slot and context
 * from that callback, and the channel fields from the shared loader, only after its wait.
 */
package cj.mobile.ad;

import cj.mobile.util.AdReporter;
import cj.mobile.util.PrivacyHelper;
import cj.mobile.util.SdkConfig;

/**
 * 激励视频的服务端验证任务：
 * 1s 后以 hash(userId + slotId + time + channelId + key) 为签名上报。
 * 由 SdkConfig.executor 异步执行。
 */
public class RewardVerifyTask implements Runnable {

    /**
     * The callback whose request values and loader this task reads when it runs.
     */
    public final RewardAdCallback cb;

    public RewardVerifyTask(RewardAdCallback cb) {
        this.cb = cb;
    }

    @Override
    public void run() {
        try {
            // An interruption cuts the wait short but the report is still sent.
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
        }
        // Time in seconds, taken after the wait so the signature and the report share the same
        // value.
        long time = System.currentTimeMillis() / 1000;
        String cug = PrivacyHelper.hash(cb.userId + cb.slotId + time + cb.adSlotLoader.channelId + SdkConfig.getSignKey());
        new AdReporter().reportRewardVerify(cb.context, time, cb.userId, cb.adSlotLoader.channelId, cb.adSlotLoader.channelTag, cb.slotId, cug);
    }
}
