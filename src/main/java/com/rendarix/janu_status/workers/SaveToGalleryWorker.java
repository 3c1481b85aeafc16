/*
 * Copies a finished video from a private file into the shared Movies/<app name> folder, registers
 * it with MediaStore, and then deletes the source. On Android 10 and later the MediaStore entry is
 * inserted first with a relative path, and the bytes go through the resolver. On older versions
 * the file is copied into the public directory, and an entry pointing at its absolute path is
 * inserted afterwards. Both routes end in finish, which asks for a media scan, can post a
 * notification that opens the video, and removes the source.
 */
package com.rendarix.janu_status.workers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import android.util.Log;
import com.rendarix.janu_status.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.core.content.ContextCompat;
import org.apache.commons.io.IOUtils;

public class SaveToGalleryWorker extends Worker {

    public SaveToGalleryWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        File src = new File(getInputData().getString("file"));
        String name = getInputData().getString("name");
        // Android 10 and later take no file path: the entry is made first, then written through
        // the resolver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = insertScoped(src, name);
            return uri == null ? Result.failure() : finish(src, uri);
        }
        File directory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), getApplicationContext().getString(
                        R.string.app_name));

        // The mkdirs result is not checked. If the folder cannot be made, the FileOutputStream
        // below throws and the job fails through the catch.
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        File file = new File(directory, name);
        InputStream is = null;
        OutputStream os = null;

        try {
            is = new FileInputStream(src);
            os = new FileOutputStream(file);
            IOUtils.copy(is, os);
        }
        catch (Exception e) {
            // Nothing is registered and the source stays, so the video is not lost.
            file.delete();
            return Result.failure();
        }
        finally {
            if (is != null) {
                try { is.close(); }
                catch (Exception ignored) {}
            }
            if (os != null) {
                try { os.close(); }
                catch (Exception ignored) {}
            }
        }

        ContentResolver resolver = getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues(2);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // DATA holds the absolute path of the copy just written, so the entry refers to the file
        // in the public folder, not to the source that finish deletes.
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());

        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return finish(src, uri);
    }

    /**
     * Movies/<app name>/<name> in MediaStore, with the clip copied in; null if the entry or the copy
     * failed, and then no entry is left.
     */
    private Uri insertScoped(File src, String name) {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES + "/" + getApplicationContext().getString(R.string.app_name));
        // insert returns the new entry's Uri, or null if it fails. Either way the copy below is
        // tried, and the catch removes any entry that was made before returning null.
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Try-with-resources closes both streams before the Uri is returned, so the copy is
        // finished before finish runs.
        try (InputStream is = new FileInputStream(src); OutputStream os = resolver.openOutputStream(uri)) {
            IOUtils.copy(is, os);
        } catch (Exception e) {
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            return null;
        }
        return uri;
    }

    /** Tells the media scanner and the user (when asked), and deletes the source. */
    private Result finish(File src, Uri uri) {
        getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // The notification is posted only when the input data sets notification to true; it
        // defaults to false.
        if (getInputData().getBoolean("notification", false)) {
            Intent openIntent = new Intent(Intent.ACTION_VIEW, uri);
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    openIntent, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    getApplicationContext(), getApplicationContext().getString(
                    R.string.notification_channel_id));
            builder.setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            builder.setContentText(getApplicationContext().getString(R.string.notification_saved_description));
            builder.setContentTitle(getApplicationContext().getString(R.string.notification_saved_title));
            builder.setSmallIcon(R.drawable.ic_baseline_local_movies_24);
            builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            builder.setTicker(getApplicationContext().getString(R.string.notification_saved_title));
            Notification notification = builder.build();

            // The fixed id means a later save replaces this notification rather than adding a
            // second one.
            NotificationManagerCompat.from(getApplicationContext()).notify(60603, notification);
        }

        // A failed delete only logs a warning. The copy already exists, so the job still succeeds.
        if (!src.delete()) {
            Log.w("SaveToGalleryWorker", "Could not delete downloaded file: " + src);
        }

        // Only a copy that worked reaches here, so this reports success.
        return Result.success();
    }
}
