package cj.mobile.ads;

import java.io.File;

public abstract class CachePaths {
    /** The folder of the SDK's cached ad files, inside the app's cache folder; made when missing. */
    public static File getCacheDir() {
        File dir = new File(CJADSdk.getInstance().getContext().getCacheDir(), "cj_ads");
        dir.mkdirs();
        return dir;
    }
}
