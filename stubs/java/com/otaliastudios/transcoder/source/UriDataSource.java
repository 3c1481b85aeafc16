// Replacement for the Transcoder library's Uri source (see ../Transcoder.java): a file Uri is
// read in place, any other is copied once into the cache folder for ffmpeg.
package com.otaliastudios.transcoder.source;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UriDataSource extends DefaultDataSource {
    private final Context context;
    private final Uri uri;
    private File copy;

    public UriDataSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    synchronized String path() {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (copy == null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                File file = File.createTempFile("source", null, context.getCacheDir());
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                copy = file;
            } catch (Exception e) {
                return uri.toString();
            }
        }
        return copy.getAbsolutePath();
    }
}
