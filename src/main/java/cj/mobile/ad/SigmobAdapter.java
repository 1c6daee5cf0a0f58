package cj.mobile.ad;

import android.content.Context;

import com.sigmob.windad.WindAds;

/**
 * The "sig" platform of the init config: initialises its SDK with the app id and token.
 */
public class SigmobAdapter {
    public void init(Context context, String appId, String token) {
        WindAds.init(context.getApplicationContext(), appId, token);
    }
}
