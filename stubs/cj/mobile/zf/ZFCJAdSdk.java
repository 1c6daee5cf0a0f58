// Stand-in for the "zf" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package cj.mobile.zf;

import android.content.Context;

public class ZFCJAdSdk {
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        ZFCJAdSdk.context = context;
        ZFCJAdSdk.appId = appId;
    }
}
