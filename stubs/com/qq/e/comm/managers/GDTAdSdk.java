// Stand-in for the "gdt" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.context = context;
        GDTAdSdk.appId = appId;
    }
}
