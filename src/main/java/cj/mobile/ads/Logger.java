package cj.mobile.ads;

import android.util.Log;

/**
 * The SDK's log. Debug lines show only while {@link #enabled} is on (the SDK config's showLog);
 * errors always show.
 */
public final class Logger {
    private static final String TAG = "CJADSdk";

    public static boolean enabled;

    private Logger() {
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void error(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
