package com.rendarix.janu_status.workers;

import static org.junit.Assert.assertEquals;


import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.Futures;
import com.rendarix.janu_status.Host;
import com.rendarix.janu_status.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test media made with ffmpeg in the app's cache folder, and work run through the app's WorkManager. */
final class Media {
    static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** A clip of a test pattern (and a tone when sound). */
    static File video(String name, int seconds, String size, boolean sound) throws Exception {
        File file = file(name);
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=r=30:s=" + size + ":d=" + seconds));
        if (sound) {
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=d=" + seconds, "-c:a", "aac"));
        }
        command.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", file.getPath()));
        run(command.toArray(new String[0]));
        return file;
    }

    static File audio(String name, int seconds) throws Exception {
        File file = file(name);
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=d=" + seconds, "-c:a", "aac", file.getPath());
        return file;
    }

    /** What ffprobe reads: the entries asked for, one stream or section a line, e.g. "video,160,120". */
    static String probe(File file, String entries) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath());
    }

    /** A signalstats value (e.g. YAVG, SATAVG) of a region (crop's w:h:x:y) of the first frame. */
    static double stat(File file, String region, String key) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-f", "lavfi", "-i", "movie=" + file.getPath() + ",crop=" + region
                + ",signalstats", "-show_entries", "frame_tags=lavfi.signalstats." + key, "-read_intervals", "%+#1", "-of", "csv=p=0"));
    }

    static double seconds(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /** Runs the worker with the input data (key, value, ...) and waits until the work ends. */
    static WorkInfo.State work(Class<? extends ListenableWorker> worker, Object... input) throws Exception {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < input.length; i += 2) {
            values.put((String) input[i], input[i + 1] instanceof File ? ((File) input[i + 1]).getPath() : input[i + 1]);
        }
        return work(new OneTimeWorkRequest.Builder(worker).setInputData(new Data.Builder().putAll(values).build()).build());
    }

    /** Enqueues the request with the app's WorkManager and waits until the work ends. */
    static WorkInfo.State work(OneTimeWorkRequest request) throws Exception {
        Host.start();
        WorkManager manager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        manager.enqueue(request);
        WorkInfo[] info = new WorkInfo[1];
        TestServer.await(() -> (info[0] = Futures.getUnchecked(manager.getWorkInfoById(request.getId()))).getState().isFinished());
        return info[0].getState();
    }
}
