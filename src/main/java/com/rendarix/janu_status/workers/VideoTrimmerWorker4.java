package com.rendarix.janu_status.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

/**
 * Writes the part of "input" from "start" to "end" (milliseconds) to "output". Both streams are
 * encoded again, so the cut falls on the exact frame and not on the nearest key frame.
 */
public class VideoTrimmerWorker4 extends Worker {

    public VideoTrimmerWorker4(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        File input = new File(getInputData().getString("input"));
        File output = new File(getInputData().getString("output"));
        long start = getInputData().getLong("start", 0L);
        long end = getInputData().getLong("end", 0L);
        boolean success = FFmpeg.execute(new String[] {
                "-ss", start + "ms", "-i", input.getAbsolutePath(), "-t", (end - start) + "ms",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", output.getAbsolutePath()
        }) == Config.RETURN_CODE_SUCCESS;

        if (!success) {
            output.delete();
        }

        return success ? Result.success() : Result.failure();
    }
}
