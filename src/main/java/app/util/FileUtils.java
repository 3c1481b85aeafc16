package app.util;

import java.io.File;

/**
 * Deletes a file quietly: a missing or undeletable file is left as it is.
 */
public final class FileUtils {

    public static boolean delete(File file) {
        return file != null && file.delete();
    }

    /** The same for a path; a null path (a draft without that file) deletes nothing. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private FileUtils() {
    }
}
