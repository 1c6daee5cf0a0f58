// Stand-in for the "sig" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    public static Context context;
    public static String appId;
    public static String token;

    public static void init(Context context, String appId, String token) {
        WindAds.context = context;
        WindAds.appId = appId;
        WindAds.token = token;
    }
}
