package cj.mobile.ad;

import android.content.Context;

import cj.mobile.wm.appsdkdex.WMAdSdk;

/**
 * The "wm" platform of the init config: initialises its SDK with the app id and key.
 */
public class WmAdapter {
    public void init(Context context, String appId, String appKey) {
        WMAdSdk.init(context.getApplicationContext(), appId, appKey);
    }
}
