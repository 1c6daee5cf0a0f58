// Stand-in for the "jt" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package cj.mobile.jt.core;

import android.content.Context;

public class JuTuiAdSdk {
    public static Context context;
    public static String appId;
    public static String appKey;

    public static void init(Context context, String appId, String appKey) {
        JuTuiAdSdk.context = context;
        JuTuiAdSdk.appId = appId;
        JuTuiAdSdk.appKey = appKey;
    }
}
