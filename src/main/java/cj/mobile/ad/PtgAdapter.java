package cj.mobile.ad;

import android.content.Context;

import com.ptg.adsdk.lib.PtgAdSdk;

/**
 * The "fw" platform of the init config: initialises its SDK with the app id and key.
 */
public class PtgAdapter {
    public void init(Context context, String appId, String appKey) {
        PtgAdSdk.init(context.getApplicationContext(), appId, appKey);
    }
}
