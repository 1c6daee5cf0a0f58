// Stand-in for the "as" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        BeiZis.context = context;
        BeiZis.appId = appId;
    }
}
