/*
 * Builds one of two ffmpeg command lines, depending on whether a second input was given, and runs
 * it synchronously. A non-success return code deletes the output and reports failure.
 */
package com.rendarix.janu_status.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

/**
 * Mixes "input_1" and, when given, "input_2" into one AAC track in "output", each at its volume
 * ("input_1_volume", "input_2_volume"; 1 keeps the level). The mix lasts as long as the longer.
 */
public class MergeAudiosWorker extends Worker {

    public MergeAudiosWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        String input1 = getInputData().getString("input_1");
        // Float volumes reach the filter through string concatenation: 0.5F gives "volume=0.5",
        // and the default 1F gives "volume=1.0".
        float volume1 = getInputData().getFloat("input_1_volume", 1F);
        String input2 = getInputData().getString("input_2");
        float volume2 = getInputData().getFloat("input_2_volume", 1F);
        File output = new File(getInputData().getString("output"));
        // With a single input, -vn drops any video and only that input's audio is scaled. With two
        // inputs, normalize=0 stops amix from dividing each level by the input count, so the given
        // volumes are the final levels.
        String[] command = input2 == null
                ? new String[] {"-i", input1, "-vn", "-af", "volume=" + volume1, "-c:a", "aac", output.getAbsolutePath()}
                : new String[] {"-i", input1, "-i", input2, "-filter_complex",
                        "[0:a]volume=" + volume1 + "[a0];[1:a]volume=" + volume2 + "[a1];"
                                + "[a0][a1]amix=inputs=2:duration=longest:normalize=0[a]",
                        "-map", "[a]", "-c:a", "aac", output.getAbsolutePath()};

        boolean success = FFmpeg.execute(command) == Config.RETURN_CODE_SUCCESS;
        if (!success) {
            output.delete();
        }

        return success ? Result.success() : Result.failure();
    }
}
