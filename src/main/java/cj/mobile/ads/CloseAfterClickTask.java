package cj.mobile.ads;

/** Closes a reward view after a click when its request says so (RewardBase.onCtaClick). */
public class CloseAfterClickTask implements Runnable {
    public final RewardBase rewardBase;

    public CloseAfterClickTask(RewardBase rewardBase) {
        this.rewardBase = rewardBase;
    }

    @Override
    public void run() {
        rewardBase.close();
    }
}
