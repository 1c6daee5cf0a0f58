package cj.mobile.ad;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * The "gdt" platform of the init config: initialises its SDK with the app id.
 */
public class GdtAdapter {
    public void init(Context context, String appId) {
        GDTAdSdk.init(context.getApplicationContext(), appId);
    }
}
