package cj.mobile.ad;

import android.content.Context;

import com.qlick.adx.sdk.api.QlickSdk;

/**
 * The "qx" platform of the init config: initialises its SDK with the app id and the two parts of
 * the entry's value.
 */
public class QlickAdapter {
    public void init(Context context, String appId, String appKey, String appSecret) {
        QlickSdk.init(context.getApplicationContext(), appId, appKey, appSecret);
    }
}
