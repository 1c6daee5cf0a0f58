// Stand-in for the "hx" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.hxad.sdk;

import android.content.Context;

public class HXSDK {
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        HXSDK.context = context;
        HXSDK.appId = appId;
    }
}
