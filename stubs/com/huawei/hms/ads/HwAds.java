// Stand-in for the "hw" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static Context context;

    public static void init(Context context) {
        HwAds.context = context;
    }
}
