package com.rendarix.janu_status.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

/**
 * Copies "input" to "output" with the index (moov) moved before the media data, so that a player
 * can start before the whole file has arrived. The streams are copied, not encoded again.
 */
public class FixFastStartWorker3 extends Worker {

    public FixFastStartWorker3(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        File input = new File(getInputData().getString("input"));
        File output = new File(getInputData().getString("output"));
        boolean success = FFmpeg.execute(new String[] {
                "-i", input.getAbsolutePath(), "-map", "0", "-c", "copy", "-movflags", "+faststart",
                output.getAbsolutePath()
        }) == Config.RETURN_CODE_SUCCESS;

        if (!success) {
            output.delete();
        }

        return success ? Result.success() : Result.failure();
    }
}
