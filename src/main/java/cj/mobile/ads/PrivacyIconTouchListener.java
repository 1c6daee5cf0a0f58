package cj.mobile.ads;

import android.view.MotionEvent;
import android.view.View;

import cj.mobile.blk.base.activity.AdActivity;

/** A touch on the promoted app's icon of a reward view opens the app's privacy policy; it is not an ad click. */
public class PrivacyIconTouchListener implements View.OnTouchListener {
    public final RewardBase rewardBase;

    public PrivacyIconTouchListener(RewardBase rewardBase) {
        this.rewardBase = rewardBase;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AdActivity.openPage(view.getContext(), pageUrl());
        }
        return true;
    }

    /** The page a touch opens. */
    protected String pageUrl() {
        return rewardBase.adData.privacyInfo.privacyUrl;
    }
}
