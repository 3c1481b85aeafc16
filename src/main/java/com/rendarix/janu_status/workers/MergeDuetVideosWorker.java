package com.rendarix.janu_status.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

/**
 * Puts the "original" video on the left and the "recorded" one on the right, scaled to the
 * original's height, into "output". The sound is the left one's for "audio" L and the right one's
 * for R. The result ends with the shorter video.
 */
public class MergeDuetVideosWorker extends Worker {

    public MergeDuetVideosWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        String original = getInputData().getString("original");
        String recorded = getInputData().getString("recorded");
        File output = new File(getInputData().getString("output"));
        boolean right = "R".equals(getInputData().getString("audio"));
        boolean success = FFmpeg.execute(new String[] {
                "-i", original, "-i", recorded, "-filter_complex",
                "[1:v][0:v]scale2ref=w=trunc(main_w*ih/main_h/2)*2:h=ih[r][l];[l]setsar=1[l];[r]setsar=1[r];"
                        + "[l][r]hstack=inputs=2:shortest=1[v]",
                "-map", "[v]", "-map", right ? "1:a?" : "0:a?", "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", output.getAbsolutePath()
        }) == Config.RETURN_CODE_SUCCESS;

        if (!success) {
            output.delete();
        }

        return success ? Result.success() : Result.failure();
    }
}
