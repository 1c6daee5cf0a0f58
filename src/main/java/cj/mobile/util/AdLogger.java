package cj.mobile.util;

import android.util.Log;

/**
 * The mediation layer's log: debug lines, the app's calls into the SDK (record) and the load
 * events of each platform (log).
 */
public class AdLogger {
    private static final String TAG = "CJMobileAd";

    public static void debug(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    /** A call the app made, with its argument. */
    public static void record(String call, String value) {
        Log.i(TAG, "call " + call + "(" + value + ")");
    }

    public static void log(String adType, String message) {
        Log.i(TAG, adType + ": " + message);
    }
}
