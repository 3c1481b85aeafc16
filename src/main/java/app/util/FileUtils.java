package app.util;

import java.io.File;

/**
 * Deletes a file quietly: a missing or undeletable file is left as it is.
 */
public final class FileUtils {

    public static boolean delete(File file) {
        return file != null && file.delete();
    }

    private FileUtils() {
    }
}
