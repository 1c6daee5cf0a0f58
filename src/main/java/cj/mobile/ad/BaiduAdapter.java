package cj.mobile.ad;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;

/**
 * The "bd" platform of the init config: initialises its SDK with the app id.
 */
public class BaiduAdapter {
    public void init(Context context, String appId) {
        BDAdConfig.init(context.getApplicationContext(), appId);
    }
}
