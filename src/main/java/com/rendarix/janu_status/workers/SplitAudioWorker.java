/*
 * Extracts the audio streams of an input media file into an output file by running mobile-ffmpeg
 * synchronously with -map a. ffmpeg picks the output format from the output name. Any return code
 * other than Config.RETURN_CODE_SUCCESS fails the job.
 */
package com.rendarix.janu_status.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import android.util.Log;

import java.io.File;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

public class SplitAudioWorker extends Worker {

    public SplitAudioWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        File input = new File(getInputData().getString("input"));
        File output = new File(getInputData().getString("output"));
        int result = FFmpeg.execute(new String[] {
                "-i",
                input.getAbsolutePath(),
                "-map",
                "a",
                output.getAbsolutePath()
        });

        boolean success = result == Config.RETURN_CODE_SUCCESS;

        // delete also returns false when ffmpeg never created the output, so this warning can
        // appear with no leftover file.
        if (!success && !output.delete()) {
            Log.w("SplitAudioWorker", "Could not delete failed output file: " + output);
        }

        return success ? Result.success() : Result.failure();
    }
}
