package cj.mobile.ad;

import android.content.Context;

import com.huawei.hms.ads.HwAds;

/**
 * The "hw" platform of the init config: initialises its SDK.
 */
public class HuaweiAdapter {
    public void init(Context context) {
        HwAds.init(context.getApplicationContext());
    }
}
