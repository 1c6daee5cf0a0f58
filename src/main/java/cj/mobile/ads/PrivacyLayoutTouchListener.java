package cj.mobile.ads;

/** A touch on the privacy line of a reward view opens the app's privacy policy, as one on its icon does. */
public class PrivacyLayoutTouchListener extends PrivacyIconTouchListener {
    public PrivacyLayoutTouchListener(RewardBase rewardBase) {
        super(rewardBase);
    }
}
