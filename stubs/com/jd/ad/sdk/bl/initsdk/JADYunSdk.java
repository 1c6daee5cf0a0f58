// Stand-in for the "jd" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

public class JADYunSdk {
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        JADYunSdk.context = context;
        JADYunSdk.appId = appId;
    }
}
