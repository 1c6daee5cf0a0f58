// Stand-in for the "tb" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.windmill.sdk;

import android.content.Context;

public class WindMillAd {
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        WindMillAd.context = context;
        WindMillAd.appId = appId;
    }
}
