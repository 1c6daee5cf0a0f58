package cj.mobile.ad;

import android.content.Context;

import cj.mobile.zf.ZFCJAdSdk;

/**
 * The "zf" platform of the init config: initialises its SDK with the app id.
 */
public class ZFSDK {
    public void init(Context context, String appId) {
        ZFCJAdSdk.init(context.getApplicationContext(), appId);
    }
}
