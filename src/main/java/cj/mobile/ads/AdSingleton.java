/*
 * Process-wide singleton that lazily creates one AdHelper and exposes the custom controller taken
 * from the SDK's configuration.
 */
package cj.mobile.ads;

import cj.mobile.blk.api.CJADSdkConfig;
import cj.mobile.blk.api.CustomController;

public class AdSingleton {
    public static AdSingleton instance;

    public static AdSingleton getInstance() {

        if (instance == null) {
            synchronized (AdSingleton.class) {
                if (instance == null) {
                    instance = new AdSingleton();
                }
            }
        }
        return instance;
    }

    /**
     * The argument is not read; the result is null until the SDK has a configuration.
     */
    public static CustomController getCustomController(AdSingleton adSingleton) {
        CJADSdk sdk = CJADSdk.getInstance();
        CJADSdkConfig sdkConfig = sdk.getSdkConfig();
        if (sdkConfig == null)
            return null;
        return sdkConfig.customController;
    }

    public AdHelper helper;

    public AdHelper getHelper() {

        // The helper is created on the first call and the same instance is returned on every later
        // call.
        if (helper != null) return helper;

        return helper = new AdHelper(AdSingleton.this);
    }
}
