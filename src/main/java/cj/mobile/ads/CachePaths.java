package cj.mobile.ads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class CachePaths {
    /** The folder of the SDK's cached ad files, inside the app's cache folder; made when missing. */
    public static File getCacheDir() {
        File dir = new File(CJADSdk.getInstance().getContext().getCacheDir(), "cj_ads");
        dir.mkdirs();
        return dir;
    }

    /** Downloads url into the cache folder (off the main thread) and returns the file. */
    public static File download(String url) throws HttpException, IOException {
        byte[] body = HttpResponse.execute(url, null, null).body;
        File file = new File(getCacheDir(), Integer.toHexString(url.hashCode()));
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body);
        }
        return file;
    }
}
