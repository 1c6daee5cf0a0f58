package cj.mobile.blk.api;

/**
 * A reward ad, shown full screen; its listener also hears when the reward is earned.
 */
public class RewardAd extends BaseFullScreenAd {
    public RewardAd(AdRequest request, RewardAdListener listener) {
        super(request, null, listener);
    }
}
