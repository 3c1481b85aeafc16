package com.rendarix.janu_status.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

/**
 * Shifts the sound of "audio" by "delay" milliseconds and writes it alone, as AAC, to "output". A
 * positive delay starts the sound later; a negative one cuts that much from its start.
 */
public class DelayAudioWorker extends Worker {

    public DelayAudioWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        String audio = getInputData().getString("audio");
        long delay = getInputData().getLong("delay", 0L);
        File output = new File(getInputData().getString("output"));
        String[] command = delay >= 0
                ? new String[] {"-i", audio, "-vn", "-af", "adelay=delays=" + delay + ":all=1", "-c:a", "aac", output.getAbsolutePath()}
                : new String[] {"-ss", -delay + "ms", "-i", audio, "-vn", "-c:a", "aac", output.getAbsolutePath()};

        boolean success = FFmpeg.execute(command) == Config.RETURN_CODE_SUCCESS;
        if (!success) {
            output.delete();
        }

        return success ? Result.success() : Result.failure();
    }
}
