// Stand-in for the "ky" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package cj.mobile.adky.sdk.api;

import android.content.Context;

public class ADKYSDK {
    public static Context context;
    public static String appId;
    public static String appKey;

    public static void init(Context context, String appId, String appKey) {
        ADKYSDK.context = context;
        ADKYSDK.appId = appId;
        ADKYSDK.appKey = appKey;
    }
}
