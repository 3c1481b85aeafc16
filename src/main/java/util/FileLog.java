package util;

import android.util.Log;

import java.io.File;

/**
 * The log line for a file the app could not delete. The file stays on disk.
 */
public final class FileLog {

    public static void warnNotDeleted(String message, File file) {
        Log.w("Files", message + file);
    }

    private FileLog() {
    }
}
