// Stand-in for the "qx" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.qlick.adx.sdk.api;

import android.content.Context;

public class QlickSdk {
    public static Context context;
    public static String appId;
    public static String appKey;
    public static String appSecret;

    public static void init(Context context, String appId, String appKey, String appSecret) {
        QlickSdk.context = context;
        QlickSdk.appId = appId;
        QlickSdk.appKey = appKey;
        QlickSdk.appSecret = appSecret;
    }
}
