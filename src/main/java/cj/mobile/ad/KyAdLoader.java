package cj.mobile.ad;

import android.content.Context;

import cj.mobile.adky.sdk.api.ADKYSDK;

/**
 * The "ky" platform of the init config: initialises its SDK with the app id and key.
 */
public class KyAdLoader {
    public void init(Context context, String appId, String appKey) {
        ADKYSDK.init(context.getApplicationContext(), appId, appKey);
    }
}
