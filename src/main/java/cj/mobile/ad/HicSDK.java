package cj.mobile.ad;

import android.content.Context;

import com.hxad.sdk.ling.ic.bh.BHAdSdk;

/**
 * The "hic" platform of the init config: initialises its SDK with the app id and key.
 */
public class HicSDK {
    public void init(Context context, String appId, String appKey) {
        BHAdSdk.init(context.getApplicationContext(), appId, appKey);
    }
}
