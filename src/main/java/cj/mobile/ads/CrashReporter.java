package cj.mobile.ads;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class CrashReporter {
    /** Sends the throwable to the ad server's /crash in the background, once the SDK is initialised. */
    public static void report(Throwable throwable) {
        CJADSdk sdk = CJADSdk.getInstance();
        if (sdk.getSdkConfig() == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("sdkVersion", CJADSdk.getVersionName());
        params.put("stack", Log.getStackTraceString(throwable));
        ThreadHelper.getExecutor().execute(() -> {
            try {
                sdk.requestServer("/crash", params);
            } catch (Exception e) {
                Logger.debug("crash report not sent: " + e);
            }
        });
    }
}
