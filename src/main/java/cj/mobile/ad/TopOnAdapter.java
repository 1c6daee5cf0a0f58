package cj.mobile.ad;

import android.content.Context;

import com.anythink.core.api.ATSDK;

/**
 * The "tk" platform of the init config: initialises its SDK with the app id and key.
 */
public class TopOnAdapter {
    public void init(Context context, String appId, String appKey) {
        ATSDK.init(context.getApplicationContext(), appId, appKey);
    }
}
