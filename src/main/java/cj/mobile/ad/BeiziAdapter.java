package cj.mobile.ad;

import android.content.Context;

import com.beizi.fusion.BeiZis;

/**
 * The "as" platform of the init config: initialises its SDK with the app id.
 */
public class BeiziAdapter {
    public void init(Context context, String appId) {
        BeiZis.init(context.getApplicationContext(), appId);
    }
}
