package cj.mobile.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cj.mobile.blk.base.activity.AdActivity;

/**
 * The action of a banner ad's click. The click counts only when its touch was inside the ad
 * (ClickCounter); a counted click opens the ad's deeplink when an app handles it, else its landing
 * page in AdActivity, and is recorded by AdClickTask.
 */
public class ActionHandler implements ClickCallback {
    public final BaseBannerView target;

    public ActionHandler(BaseBannerView target) {
        this.target = target;
    }

    public static void performAction(ActionHandler handler) {
        ClickCounter.calculateClickTimes(handler.target, handler.target.slot, handler, "ActionHandler");
    }

    @Override
    public void onClickCounted() {
        AdData adData = target.adData;
        Context context = target.getContext();
        String deeplink = adData.creative.deeplink;
        Intent intent = TextUtils.isEmpty(deeplink) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(context, AdActivity.class).putExtra(AdActivity.EXTRA_URL, adData.creative.landingUrl);
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        new AdClickTask(adData.getController()).run();
    }
}
