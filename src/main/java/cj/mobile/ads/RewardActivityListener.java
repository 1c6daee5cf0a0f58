package cj.mobile.ads;

/** Tells the listener of the full-screen ad that host.activity shows what the ad's view reports. */
public class RewardActivityListener implements RewardInteractionListener {
    public final AdSession host;

    public RewardActivityListener(AdSession host) {
        this.host = host;
    }

    @Override
    public void onPlayStart() {
        if (host.ad.hasReward()) {
            host.ad.rewardListener.onRewardAdPlayStart();
        }
    }

    @Override
    public void onPlayEnd() {
        if (host.ad.hasInterstitial()) {
            host.ad.interstitialListener.onInterstitialAdPlayEnd();
        }
        if (host.ad.hasReward()) {
            host.ad.rewardListener.onRewardAdPlayEnd();
        }
    }

    @Override
    public void onRewardVerify() {
        if (host.ad.hasReward()) {
            host.ad.rewardListener.onRewardVerify();
        }
    }

    @Override
    public void onSkip() {
        if (host.ad.hasReward()) {
            host.ad.rewardListener.onAdSkip();
        }
    }

    /** The activity closed: the video stops, the listener hears it, the ad goes unless the request keeps it. */
    @Override
    public void onClosed() {
        host.adData.stopMedia();
        if (host.ad.hasInterstitial()) {
            host.ad.interstitialListener.onInterstitialAdClosed();
        }
        if (host.ad.hasReward()) {
            host.ad.rewardListener.onRewardAdClosed();
        }
        if (host.ad.request.isAutoDestroyOnClose()) {
            host.ad.release();
        }
    }
}
