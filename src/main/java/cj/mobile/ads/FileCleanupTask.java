/*
 * Runnable that deletes the slot's file from the cache directory and ignores every failure.
 */
package cj.mobile.ads;

import java.io.File;

public class FileCleanupTask implements Runnable {
    public final AdSlot slot;

    public FileCleanupTask(AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        try {
            // The path joins the cache directory with slot.fileName.
            FileUtils.delete(new File(CachePaths.getCacheDir(), slot.fileName).getAbsolutePath());
        } catch (Throwable ignored) {
        }
    }
}
