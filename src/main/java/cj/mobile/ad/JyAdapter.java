package cj.mobile.ad;

import android.content.Context;

import cn.jy.ad.sdk.AdSdk;

/**
 * The "jy" platform of the init config: initialises its SDK with the app id.
 */
public class JyAdapter {
    public void init(Context context, String appId) {
        AdSdk.init(context.getApplicationContext(), appId);
    }
}
