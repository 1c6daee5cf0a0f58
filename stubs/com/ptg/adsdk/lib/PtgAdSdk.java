// Stand-in for the "fw" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.ptg.adsdk.lib;

import android.content.Context;

public class PtgAdSdk {
    public static Context context;
    public static String appId;
    public static String appKey;

    public static void init(Context context, String appId, String appKey) {
        PtgAdSdk.context = context;
        PtgAdSdk.appId = appId;
        PtgAdSdk.appKey = appKey;
    }
}
