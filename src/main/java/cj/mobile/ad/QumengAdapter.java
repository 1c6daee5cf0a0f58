package cj.mobile.ad;

import android.content.Context;

import com.qumeng.advlib.core.QMConfig;

/**
 * The "qm" platform of the init config: initialises its SDK.
 */
public class QumengAdapter {
    public void init(Context context) {
        QMConfig.init(context.getApplicationContext());
    }
}
