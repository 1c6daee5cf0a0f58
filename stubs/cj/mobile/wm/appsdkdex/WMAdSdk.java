// Stand-in for the "wm" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package cj.mobile.wm.appsdkdex;

import android.content.Context;

public class WMAdSdk {
    public static Context context;
    public static String appId;
    public static String appKey;

    public static void init(Context context, String appId, String appKey) {
        WMAdSdk.context = context;
        WMAdSdk.appId = appId;
        WMAdSdk.appKey = appKey;
    }
}
