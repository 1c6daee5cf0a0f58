// Stand-in for the "bd" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        BDAdConfig.context = context;
        BDAdConfig.appId = appId;
    }
}
