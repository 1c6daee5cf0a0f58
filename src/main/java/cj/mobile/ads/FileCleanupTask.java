package cj.mobile.ads;

import java.io.File;

public class FileCleanupTask implements Runnable {
    public final AdSlot adInfo;

    public FileCleanupTask(AdSlot adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        try {
            // Deletes the slot's file under the cache directory; any failure is ignored.
            FileUtils.delete(new File(CachePaths.getCacheDir(), adInfo.fileName).getAbsolutePath());
        } catch (Throwable th) {
        }
    }
}
