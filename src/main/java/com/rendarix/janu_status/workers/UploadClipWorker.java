/*
 * Derives a screenshot and a GIF preview into fresh cache files, then sends them with the video
 * and form fields in one synchronous multipart call. The derived files are deleted on every path
 * out of the call. Only after a 2xx response is the draft's database row removed, along with its
 * video, screenshot and preview, and a ResetDraftsEvent posted. A failed upload therefore leaves
 * the draft and its files untouched.
 */
package com.rendarix.janu_status.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.data.dbs.ClientDatabase;
import com.rendarix.janu_status.data.entities.Draft;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Wrappers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import app.api.ApiService;
import app.events.ResetDraftsEvent;
import app.util.CacheFiles;
import app.util.MediaUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Uploads a clip: the video ("video"), a screenshot taken at 3 seconds, an animated preview of its
 * start and the upload form (the keys of UploadClipWorker.input). A draft that was uploaded
 * ("draft", its id) is deleted with its files, and the drafts list is told.
 */
public class UploadClipWorker extends Worker {

    public UploadClipWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** The work's input for a clip and its form; draft is null for a clip that is no draft. */
    public static Data input(String video, int songId, String description, String language, boolean isPrivate,
                             boolean comments, boolean duet, String ctaLabel, String ctaLink, String location,
                             Double latitude, Double longitude, Draft draft) {
        // A clip that is no draft is stored with id 0, which doWork reads as no draft because it
        // tests draftId > 0.
        Data.Builder data = new Data.Builder()
                .putString("video", video)
                .putInt("song", songId)
                .putString("description", description)
                .putString("language", language)
                .putBoolean("private", isPrivate)
                .putBoolean("comments", comments)
                .putBoolean("duet", duet)
                .putString("cta_label", ctaLabel)
                .putString("cta_link", ctaLink)
                .putString("location", location)
                .putInt("draft", draft == null ? 0 : draft.id)
                .putString("draft_screenshot", draft == null ? null : draft.screenshot)
                .putString("draft_preview", draft == null ? null : draft.preview);
        // Coordinates are stored only as a pair: with either one null, neither is written and the
        // upload omits both.
        if (latitude != null && longitude != null) {
            data.putDouble("latitude", latitude).putDouble("longitude", longitude);
        }
        return data.build();
    }

    @NonNull
    @Override
    public Result doWork() {
        Data in = getInputData();
        Context context = getApplicationContext();
        File video = new File(in.getString("video"));
        // Either derived file may be null, and the upload still proceeds, passing null in that
        // slot.
        File screenshot = screenshot(video, CacheFiles.newCacheFile(context, ".jpg"));
        File preview = preview(video, CacheFiles.newCacheFile(context, ".gif"));
        // The duration is truncated to whole seconds: 12,900 ms is sent as "12".
        long duration = TimeUnit.MILLISECONDS.toSeconds(MediaUtils.getDuration(context, Uri.fromFile(video)));
        // A missing song defaults to -1, and any value up to 0 is sent as null rather than as a
        // number.
        int song = in.getInt("song", -1);
        // Presence of the key is tested, not its value, because the getDouble default of 0 is
        // itself a valid coordinate.
        boolean located = in.getKeyValueMap().containsKey("latitude");
        try {
            Response<Wrappers.Single<Clip>> response = MainApplication.services.get(ApiService.class).uploadClip(
                    file("video", video, "video/mp4"),
                    screenshot == null ? null : file("screenshot", screenshot, "image/jpeg"),
                    preview == null ? null : file("preview", preview, "image/gif"),
                    text(song > 0 ? Integer.toString(song) : null),
                    text(in.getString("description")),
                    text(in.getString("language")),
                    flag(in.getBoolean("private", false)),
                    flag(in.getBoolean("comments", true)),
                    flag(in.getBoolean("duet", true)),
                    text(Long.toString(duration)),
                    text(in.getString("cta_label")),
                    text(in.getString("cta_link")),
                    text(in.getString("location")),
                    located ? text(Double.toString(in.getDouble("latitude", 0))) : null,
                    located ? text(Double.toString(in.getDouble("longitude", 0))) : null).execute();
            // A non-2xx response fails the work and skips the draft cleanup below.
            if (!response.isSuccessful()) {
                return Result.failure();
            }
        } catch (IOException e) {
            return Result.failure();
        } finally {
            // The finally block runs on the success path and on both failure returns, so the cache
            // files never outlive this call.
            if (screenshot != null) {
                screenshot.delete();
            }
            if (preview != null) {
                preview.delete();
            }
        }
        int draftId = in.getInt("draft", 0);
        if (draftId > 0) {
            // The Draft passed to the DAO has only its id set; no other field is loaded.
            Draft draft = new Draft();
            draft.id = draftId;
            MainApplication.services.get(ClientDatabase.class).draftDao().delete(draft);
            // The uploaded video is deleted only for a draft. A video that was no draft is left
            // where it is.
            video.delete();
            String draftScreenshot = in.getString("draft_screenshot");
            if (draftScreenshot != null) {
                new File(draftScreenshot).delete();
            }
            String draftPreview = in.getString("draft_preview");
            if (draftPreview != null) {
                new File(draftPreview).delete();
            }
            EventBus.getDefault().post(new ResetDraftsEvent());
        }
        return Result.success();
    }

    /** Writes the video's frame at 3 seconds to file as a JPEG; null when the video has none. */
    public static File screenshot(File video, File file) {
        // Three seconds becomes 3,000,000 microseconds for the frame lookup.
        Bitmap frame = MediaUtils.extractFrame(video.getAbsolutePath(), TimeUnit.SECONDS.toMicros(3));
        if (frame == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 90 on a 0–100 scale. The boolean that compress returns is not
            // checked.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    /**
     * Writes an animated GIF of the video's first 3 seconds (10 frames a second, 240 pixels wide)
     * to file with ffmpeg; null when it could not be made.
     */
    public static File preview(File video, File file) {
        // -y makes ffmpeg overwrite an existing file instead of asking. Placed before -i, -t 3
        // limits the input read to 3 seconds. scale=240:-1 keeps the aspect ratio, and -loop 0
        // makes the GIF repeat without end.
        int result = FFmpeg.execute(new String[] {
                "-y", "-t", "3", "-i", video.getAbsolutePath(),
                "-vf", "fps=10,scale=240:-1", "-loop", "0", file.getAbsolutePath()
        });
        if (result != Config.RETURN_CODE_SUCCESS) {
            file.delete();
            return null;
        }
        return file;
    }

    private static MultipartBody.Part file(String name, File file, String type) {
        // The part's filename is the local file's name, and its content type is the given MIME
        // string.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse(type), file));
    }

    private static RequestBody text(String value) {
        // A null value stays null, which is how optional form fields are left out of the call.
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static RequestBody flag(boolean value) {
        // A boolean is sent as the text "1" or "0".
        return text(value ? "1" : "0");
    }
}
