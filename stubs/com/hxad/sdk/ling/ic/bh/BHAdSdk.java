// Stand-in for the "hic" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.hxad.sdk.ling.ic.bh;

import android.content.Context;

public class BHAdSdk {
    public static Context context;
    public static String appId;
    public static String appKey;

    public static void init(Context context, String appId, String appKey) {
        BHAdSdk.context = context;
        BHAdSdk.appId = appId;
        BHAdSdk.appKey = appKey;
    }
}
