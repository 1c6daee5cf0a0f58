package cj.mobile.ad;

import android.content.Context;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;

/**
 * The "jd" platform of the init config: initialises its SDK with the app id.
 */
public class JdAdapter {
    public void init(Context context, String appId) {
        JADYunSdk.init(context.getApplicationContext(), appId);
    }
}
