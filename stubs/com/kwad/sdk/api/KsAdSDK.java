// Stand-in for the "ks" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and app id; once initialised it serves a content page (a feed of short
// videos) for a numeric placement id.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        KsAdSDK.context = context;
        KsAdSDK.appId = appId;
    }

    public static KsContentPage loadContentPage(long posId) {
        if (appId == null) {
            throw new IllegalStateException("KsAdSDK not initialised");
        }
        return new KsContentPage(posId);
    }
}
