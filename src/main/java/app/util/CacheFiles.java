/*
 * Makes randomly named files in the app cache directory and copies content behind a Uri into them.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

public final class CacheFiles {

    /**
     * Computed once, when the class loads, as epoch milliseconds three days before that moment; it
     * does not move forward while the process runs.
     */
    public static final long cutoffTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);

    public static final int DEFAULT_FLAGS = 0;
    /** The copy buffer size; IOUtils.copy reads this many bytes at a time. */
    public static final int BUFFER_SIZE = 8192;

    public static File copyUriToCache(Context context, Uri uri, String suffix) {
        // The file is named before copying and returned even when the copy fails, so it may be
        // missing or hold only part of the content.
        File file = newCacheFile(context, suffix);
        // Try-with-resources closes both streams, including when opening or copying throws.
        try (InputStream is = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(file)) {
            IOUtils.copy(is, os);
        } catch (Exception ex) {
            new StringBuilder().append("Could not copy ").append(uri);
        }
        return file;
    }

    public static File newCacheFile(Context context, String suffix) {
        return createUniqueFile(context.getCacheDir(), suffix);
    }

    public static File createUniqueFile(File directory, String suffix) {
        // The suffix is appended verbatim, so an extension needs its dot: ".mp4" gives a name like
        // "<uuid>.mp4".
        String filename = UUID.randomUUID().toString() + suffix;
        return new File(directory, filename);
    }

}
