package com.rendarix.janu_status.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The screens a user goes through, as Android runs them: each activity the top one starts comes on
 * top, one that finishes goes, and its result goes to the one that asked for it (in the same task:
 * one started in a new task answers cancelled when it starts). An intent to
 * another app (a file picker) waits in {@link #outside} for the test to answer it.
 */
final class Flow {
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    Intent outside;

    Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        // Shown, as the window manager tells it (see Screens): its animations run.
        ReflectionHelpers.callInstanceMethod(top().getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return top();
    }

    Activity top() {
        return stack.peek().get();
    }

    void click(int id) {
        top().findViewById(id).performClick();
    }

    /** Lets the main looper's clock run (a recording lasts that long). */
    void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the screens until the top one is of the type; background work runs meanwhile. */
    <T extends Activity> T until(Class<T> type) throws Exception {
        waitFor(() -> type.isInstance(top()));
        return type.cast(top());
    }

    /** Runs the screens (and background work) until the condition holds, for at most 90 s. */
    void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 90_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + top().getClass().getSimpleName());
            }
            pass(20);
            Thread.sleep(10);
            step();
        }
    }

    private void step() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            outside = next;
        } else if (next != null) {
            Activity caller = top();
            if (top().isFinishing()) {
                close();
            } else {
                stack.peek().pause().stop();
            }
            start(next);
            // A screen asked for a result in a new task answers at once, cancelled.
            if (newTask(next) && !caller.isFinishing()) {
                shadowOf(caller).receiveResult(next, Activity.RESULT_CANCELED, null);
            }
        } else if (stack.size() > 1 && top().isFinishing()) {
            close();
            stack.peek().restart().resume();
        }
    }

    /** The finishing top screen goes; the one under it gets its result. */
    private void close() {
        ActivityController<? extends Activity> done = stack.pop();
        done.pause().stop().destroy();
        if (!stack.isEmpty() && !newTask(done.getIntent())) {
            shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
        }
    }

    private static boolean newTask(Intent intent) {
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
    }

    /** Answers the intent to another app, as the picker does with the file chosen. */
    void answer(File file) {
        shadowOf(top()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        outside = null;
    }

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** A test pattern clip of the seconds (with a tone when sound) in the app's cache folder. */
    static File video(String name, int seconds, boolean sound) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        if (sound) {
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=r=30:s=320x240:d=" + seconds, "-f", "lavfi",
                    "-i", "sine=d=" + seconds, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", file.getPath());
        } else {
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=r=30:s=320x240:d=" + seconds,
                    "-c:v", "libx264", "-pix_fmt", "yuv420p", file.getPath());
        }
        return file;
    }

    /** What ffprobe reads: the entries asked for, one stream or section a line, e.g. "video,320,240". */
    static String probe(File file, String entries) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath());
    }

    /** The kinds of the file's streams, in order of name, e.g. "audio video". */
    static String streams(File file) throws Exception {
        return String.join(" ", new java.util.TreeSet<>(java.util.Arrays.asList(probe(file, "stream=codec_type").split("\n"))));
    }

    static double seconds(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /** The clip as the server answers it to its owner. */
    static JsonNode clip(int id) throws Exception {
        return new ObjectMapper().readTree(get(TestServer.api().getClip(id).request().url().toString())).get("data");
    }

    /** The newest of the signed-in user's clips. */
    static JsonNode myLastClip() throws Exception {
        JsonNode clips = new ObjectMapper().readTree(get(TestServer.api().getClips(true, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null).request().url().toString())).get("data");
        return clips.size() == 0 ? null : clip(clips.get(0).get("id").asInt());
    }

    /** A file the server holds (a clip's video, screenshot, preview), fetched into the cache folder. */
    static File download(String url, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            java.nio.file.Files.write(file.toPath(), response.body().bytes());
        }
        return file;
    }

    private static String get(String url) throws Exception {
        Request request = new Request.Builder().url(url).header("Accept", "application/json")
                .header("Authorization", "Bearer " + Prefs.getString("server_token", "")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
