// Stand-in for the "jy" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package cn.jy.ad.sdk;

import android.content.Context;

public class AdSdk {
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        AdSdk.context = context;
        AdSdk.appId = appId;
    }
}
