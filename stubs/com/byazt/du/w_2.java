// Stand-in for the live plugin's error logger: logs the throwable to the Android log.
package com.byazt.du;

import android.util.Log;

public class w_2 {
    public static final String TAG = "LivePlugin";

    public static void vf(Throwable throwable) {
        Log.e(TAG, "live plugin error", throwable);
    }
}
