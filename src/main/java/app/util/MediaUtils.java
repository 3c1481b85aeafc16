/*
 * Gathers media helpers: picking a transcoder data source for a URL string, packing parameters
 * into WorkManager requests for download, fast-start and watermark workers, fitting a frame size
 * within bounds, and reading video size, duration or a frame with MediaMetadataRetriever. The
 * three request builders share one pattern: a map becomes Data, which is set as input on a
 * one-time request for the worker class. The retriever helpers swallow most failures, returning a
 * zero size, zero duration or null, and release the retriever in a finally block.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.workers.FileDownloadWorker;
import com.rendarix.janu_status.workers.FixFastStartWorker3;
import com.rendarix.janu_status.workers.WatermarkWorker;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.otaliastudios.transcoder.source.UriDataSource;
import com.otaliastudios.transcoder.source.DataSource;
import com.otaliastudios.transcoder.source.FilePathDataSource;

public final class MediaUtils {

    public static DataSource createMediaSource(Context context, String url) {
        DataSource source;
        if (url.startsWith("content")) {
            source = new UriDataSource(context, Uri.parse(url));
        } else {
            String path = url.startsWith("file") ? Uri.parse(url).getPath() : url;
            source = new FilePathDataSource(path);
        }
        return source;
    }

    public static OneTimeWorkRequest buildDownloadWork(String url, File output, boolean notification) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", url);
        params.put("output", output.getAbsolutePath());
        params.put("notification", notification);
        Data data = new Data(params);
        Data.toByteArrayInternal(data);
        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FileDownloadWorker.class);
        builder.setInputData(data);
        // build() is declared on the generic builder, so the cast restores the one-time request
        // type.
        return (OneTimeWorkRequest) builder.build();
    }

    public static OneTimeWorkRequest buildFixStartWork(File input, File output) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", input.getAbsolutePath());
        params.put("output", output.getAbsolutePath());
        Data data = new Data(params);
        Data.toByteArrayInternal(data);
        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FixFastStartWorker3.class);
        builder.setInputData(data);
        return (OneTimeWorkRequest) builder.build();
    }

    public static OneTimeWorkRequest buildWatermarkWork(Clip clip, File input, File output, boolean notification) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", input.getAbsolutePath());
        // An at sign is prefixed, so the username "ana" is passed as "@ana"; clip.user must not be
        // null.
        params.put("username", "@" + clip.user.username);
        params.put("output", output.getAbsolutePath());
        params.put("notification", notification);
        Data data = new Data(params);
        Data.toByteArrayInternal(data);
        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(WatermarkWorker.class);
        builder.setInputData(data);
        return (OneTimeWorkRequest) builder.build();
    }

    public static Size computeScaledSize(Size originalDimens, Size maxDimens) {
        int width = originalDimens.getWidth();
        int height = originalDimens.getHeight();
        // Height is fitted first, scaling width by the same ratio with truncating integer
        // division: 1920x1080 into 1280x720 gives width 1920*720/1080 = 1280 and height 720.
        if (height > maxDimens.getHeight()) {
            width = (width * maxDimens.getHeight()) / height;
            height = maxDimens.getHeight();
        }
        // Width is checked second, so a frame still too wide after the height step is scaled
        // again; sizes already inside the bounds are never enlarged.
        if (width > maxDimens.getWidth()) {
            height = (height * maxDimens.getWidth()) / width;
            width = maxDimens.getWidth();
        }
        // Each odd side is raised by one, so 641x480 becomes 642x480, and an odd bound can be
        // exceeded by one pixel.
        if (width % 2 != 0) width += 1;
        if (height % 2 != 0) height += 1;
        return new Size(width, height);
    }

    public static Size getVideoSize(String input) {
        MediaMetadataRetriever meta = null;
        int width = 0;
        int height = 0;
        // On any failure the size is 0x0; if only the height text fails to parse, the width has
        // already been set and the height stays 0.
        try {
            meta = new MediaMetadataRetriever();
            meta.setDataSource(input);
            String widthText = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightText = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (widthText != null && heightText != null) {
                width = Integer.parseInt(widthText);
                height = Integer.parseInt(heightText);
            }
        } catch (Exception ignored) {
        } finally {
            if (meta != null) release(meta);
        }
        return new Size(width, height);
    }

    public static long getDuration(Context context, Uri uri) {
        long duration = 0L;
        MediaMetadataRetriever meta = null;
        try {
            meta = new MediaMetadataRetriever();
            // file URIs are opened by path; other schemes go through the Context overload, which
            // resolves them with the ContentResolver.
            if (TextUtils.equals(uri.getScheme(), "file")) {
                meta.setDataSource(uri.getPath());
            } else {
                meta.setDataSource(context, uri);
            }
            String value = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds; the result stays 0 when the key is missing or
            // reading fails.
            if (value != null) duration = Long.parseLong(value);
        } catch (Exception ignored) {
            new StringBuilder().append("Unable to extract duration from ").append(uri);
        } finally {
            if (meta != null) release(meta);
        }
        return duration;
    }

    public static Bitmap extractFrame(String filename, long frameTime) {
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(filename);

            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Without duration metadata no frame is attempted.
            if (duration == null) return null;

            long durationMs = Long.parseLong(duration);
            // frameTime is in microseconds, as getFrameAtTime expects, while the duration is in
            // milliseconds; a request past the end is clamped, so 12,000,000 µs on a 10,000 ms
            // clip asks for 10,000,000 µs.
            if (frameTime > TimeUnit.MILLISECONDS.toMicros(durationMs)) {
                return mmr.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(durationMs));
            } else {
                return mmr.getFrameAtTime(frameTime);
            }
        } catch (Exception ex) {
            // Any failure, including a non-numeric duration string, yields null.
            return null;
        } finally {
            if (mmr != null) {
                // close() exists only on newer platform levels, so NoSuchMethodError on older ones
                // is ignored and release() still runs afterward.
                try {
                    mmr.close();
                } catch (NoSuchMethodError ignored) {
                } catch (IOException e) {
                    throw rethrow(e);
                }
                release(mmr);
            }
        }
    }

    /**
     * release() declares IOException on newer platform levels; rethrow passes it up unchecked
     * rather than wrapping it.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Lets a checked exception from close() or release() propagate without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so the cast is unchecked and the
        // original exception object is thrown as is; the return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
}
