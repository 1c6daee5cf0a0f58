// Stand-in for the "qm" platform's ad SDK entry class (probed by CJMobileAd.initPlatformSdk):
// init keeps the context and what the adapter hands it.
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {
    public static Context context;

    public static void init(Context context) {
        QMConfig.context = context;
    }
}
