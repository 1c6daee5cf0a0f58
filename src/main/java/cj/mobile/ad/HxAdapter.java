package cj.mobile.ad;

import android.content.Context;

import com.hxad.sdk.HXSDK;

/**
 * The "hx" platform of the init config: initialises its SDK with the app id.
 */
public class HxAdapter {
    public void init(Context context, String appId) {
        HXSDK.init(context.getApplicationContext(), appId);
    }
}
