// Replacement for Mp4Composer (com.daasuu:mp4compose, OpenGL and MediaCodec, served only by
// JitPack): the same builder, re-encoding the video through the `ffmpeg` program with the ffmpeg
// filter that does each GL filter's work, and copying the sound. Only the members this project
// calls.
package com.daasuu.mp4compose.composer;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.daasuu.mp4compose.VideoFormatMimeType;
import com.daasuu.mp4compose.filter.GlFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Mp4Composer {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String srcPath;
    private final String destPath;
    private String scale = "";
    private int bitrate = -1;
    private GlFilter filter = new GlFilter();
    private Listener listener;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer size(int width, int height) {
        scale = "scale=" + width + ":" + height + ",";
        return this;
    }

    public Mp4Composer videoBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public Mp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Only AVC (H.264) is asked for, and written. */
    public Mp4Composer videoFormatMimeType(VideoFormatMimeType type) {
        return this;
    }

    /** Runs on a thread of its own and tells the listener there. */
    public Mp4Composer start() {
        EXECUTOR.execute(() -> {
            int rc;
            try {
                List<String> args = new ArrayList<>(Arrays.asList("-i", srcPath));
                args.addAll(filter.ffmpegInputs());
                args.addAll(Arrays.asList("-filter_complex",
                        "[0:v]" + scale + "setsar=1[in];" + filter.ffmpegGraph("[in]", "[out]"),
                        "-map", "[out]", "-map", "0:a?", "-c:v", "libx264", "-pix_fmt", "yuv420p"));
                if (bitrate > 0) {
                    args.addAll(Arrays.asList("-b:v", String.valueOf(bitrate)));
                }
                args.addAll(Arrays.asList("-c:a", "copy", "-y", destPath));
                rc = FFmpeg.execute(args.toArray(new String[0]));
            } catch (IOException e) {
                listener.onFailed(e);
                return;
            } finally {
                filter.release();
            }
            if (rc == Config.RETURN_CODE_SUCCESS) {
                listener.onCompleted();
            } else {
                listener.onFailed(new IOException("ffmpeg failed:\n" + Config.getLastCommandOutput()));
            }
        });
        return this;
    }

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }
}
