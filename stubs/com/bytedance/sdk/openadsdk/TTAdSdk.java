// Stand-in for the "csj"/"gm" platforms' ad SDK entry class (probed by
// CJMobileAd.initPlatformSdk): init keeps the context, the app id and whether gm mode is on.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static Context context;
    public static String appId;
    public static boolean useGm;

    public static void init(Context context, String appId, boolean useGm) {
        TTAdSdk.context = context;
        TTAdSdk.appId = appId;
        TTAdSdk.useGm = useGm;
    }
}
