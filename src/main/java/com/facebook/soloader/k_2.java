package com.facebook.soloader;

import android.util.Log;

import java.io.File;

/**
 * The app's own log line for a file it could not delete (not SoLoader). The file stays on disk.
 */
public final class k_2 {

    public static void a(String message, File file) {
        Log.w("Files", message + file);
    }

    private k_2() {
    }
}
