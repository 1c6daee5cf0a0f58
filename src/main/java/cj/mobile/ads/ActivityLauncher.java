/*
 * Starts the given activity on a URL, then reports the ad's click through its controller, if it
 * has one.
 */
package cj.mobile.ads;

import android.content.Context;
import android.content.Intent;

import cj.mobile.blk.base.activity.AdActivity;

/** Opens an ad's activity on a URL and reports the ad's click. */
public abstract class ActivityLauncher {
    public static void launch(Context context, Class<?> activity, AdData adData, String url) {
        context.startActivity(new Intent(context, activity).putExtra(AdActivity.EXTRA_URL, url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AdController controller = adData.getController();
        // The controller is null after AdData.destroy, so a finished ad reports nothing.
        if (controller != null) {
            controller.report(adData, AdController.EVENT_CLICK);
        }
    }
}
