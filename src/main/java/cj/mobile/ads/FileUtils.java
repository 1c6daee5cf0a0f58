package cj.mobile.ads;

import java.io.File;

public abstract class FileUtils {
    /** Deletes the file; true when nothing is left at path. */
    public static boolean delete(String path) {
        File file = new File(path);
        return file.delete() || !file.exists();
    }
}
