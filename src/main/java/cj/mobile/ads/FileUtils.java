package cj.mobile.ads;

import java.io.File;

public abstract class FileUtils {
    /** Deletes the file, or the folder with everything in it; true when nothing is left at path. */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
