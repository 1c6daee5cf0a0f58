package cj.mobile.ads;

/** A touch on the promoted app's name of a reward view opens the app's permission list; it is not an ad click. */
public class PrivacyTitleTouchListener extends PrivacyIconTouchListener {
    public PrivacyTitleTouchListener(RewardBase rewardBase) {
        super(rewardBase);
    }

    @Override
    protected String pageUrl() {
        return rewardBase.adData.privacyInfo.permissionUrl;
    }
}
