/*
 * Reads the URL and target path from the input data and, if asked, promotes the work to a
 * foreground service. It then fetches the URL with a new OkHttpClient built from the builder
 * shared through MainApplication.services and streams the body to disk. An HTTP error and an I/O
 * error go through the same catch, which removes whatever was written and returns failure; no
 * retry is ever requested, so a failure ends this run.
 */
package com.rendarix.janu_status.workers;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the "input" URL into the "output" file with the app's HTTP client. With
 * "notification" true it runs in the foreground under a notification. A failed or refused download
 * leaves no file.
 */
public class FileDownloadWorker extends Worker {

    public FileDownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String url = getInputData().getString("input");
        // "output" must be present: new File(null) throws NullPointerException before any download
        // begins.
        File output = new File(getInputData().getString("output"));

        // The flag defaults to false, so the work runs as plain background work unless the caller
        // sets it.
        if (getInputData().getBoolean("notification", false)) {
            Notification notification = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id))
                    .setContentTitle(context.getString(R.string.notification_download_title))
                    .setTicker(context.getString(R.string.notification_download_title))
                    .setContentText(context.getString(R.string.notification_download_description))
                    .setSmallIcon(R.drawable.ic_baseline_local_movies_24)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .build();
            // The returned future is not waited on, so the download begins whether or not the
            // foreground promotion has taken effect yet.
            setForegroundAsync(new ForegroundInfo(60604, notification));
        }

        // Each run builds its own client from the shared builder, so it gets the builder's
        // settings without altering them.
        OkHttpClient client = MainApplication.services.get(OkHttpClient.Builder.class).build();
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status is turned into an IOException so that it reaches the single catch
            // below.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // Both streams are closed before success is returned, so the file is complete on disk
            // when the work reports success.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(output)) {
                IOUtils.copy(in, out);
            }
            return Result.success();
        } catch (IOException e) {
            // After a non-2xx status the file was never opened; File.delete then just returns
            // false.
            output.delete();
            return Result.failure();
        }
    }
}
