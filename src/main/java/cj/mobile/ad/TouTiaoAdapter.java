package cj.mobile.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import cj.mobile.util.SdkConfig;

/**
 * The "csj" and "gm" platforms of the init config: initialises their SDK with the app id, in gm
 * mode when SdkConfig.csjUseGm was set for the entry.
 */
public class TouTiaoAdapter {
    public void init(Context context, String appId) {
        TTAdSdk.init(context.getApplicationContext(), appId, SdkConfig.csjUseGm);
    }
}
