package cj.mobile.ad;

import android.content.Context;

import cj.mobile.jt.core.JuTuiAdSdk;

/**
 * The "jt" platform of the init config: initialises its SDK with the app id and key.
 */
public class JuTuiAdapter {
    public void init(Context context, String appId, String appKey) {
        JuTuiAdSdk.init(context.getApplicationContext(), appId, appKey);
    }
}
