package cj.mobile.ad;

import android.content.Context;

import com.windmill.sdk.WindMillAd;

/**
 * The "tb" platform of the init config: initialises its SDK with the app id.
 */
public class WindmillAdapter {
    public void init(Context context, String appId) {
        WindMillAd.init(context.getApplicationContext(), appId);
    }
}
