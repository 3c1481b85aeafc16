package com.rendarix.janu_status.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.Screens;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.fragments.PlayerFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** What the clip tests do as a user: post clips of real video, open the player on one, use its menus. */
final class Clips {
    private Clips() {
    }

    /** A clip of a test pattern with a tone, made with ffmpeg in the app's cache folder. */
    static File video(String name, int seconds) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=r=30:s=160x120:d=" + seconds,
                "-f", "lavfi", "-i", "sine=d=" + seconds, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", file.getPath())
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 0, process.waitFor());
        return file;
    }

    /** What ffprobe reads of a file: the entries asked for, one stream a line, e.g. "video,160,120". */
    static String probe(File file, String entries) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath())
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** Signs the account in and posts a two-second clip as it; the app stays signed in as that account. */
    static Clip post(String account, String description) throws Exception {
        TestServer.signIn(account);
        MultipartBody.Part video = MultipartBody.Part.createFormData("video", "clip.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), video("upload.mp4", 2)));
        RequestBody text = RequestBody.create(MediaType.parse("text/plain"), description);
        RequestBody language = RequestBody.create(MediaType.parse("text/plain"), "eng");
        return TestServer.api().uploadClip(video, null, null, null, text, language, null, null, null, null, null, null, null, null, null)
                .execute().body().data;
    }

    /** The main screen, then the player on the clip, as its author's grid opens it. */
    static MainActivity player(Clip clip) throws Exception {
        MainActivity activity = main();
        Bundle params = new Bundle();
        params.putInt("user", clip.user.id);
        activity.showPlayer(clip.id, params);
        until(() -> page(activity) != null && page(activity).clip.id == clip.id);
        // The pages before and after it load next and the slider keeps its place: let that settle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        until(() -> page(activity) != null && page(activity).clip.id == clip.id);
        return activity;
    }

    static MainActivity main() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return (MainActivity) Screens.launch(intent, 1_000, activity -> true);
    }

    /** The player page on screen. */
    static PlayerFragment page(FragmentActivity activity) {
        return find(activity.getSupportFragmentManager(), PlayerFragment.class);
    }

    /** The resumed fragment of that type, at any depth. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Opens the player page's "more" menu and picks the entry with that title. */
    static void more(MainActivity activity, String title) {
        page(activity).requireView().findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError(title + " is not in the menu");
    }

    /** Answers yes to the confirmation on screen. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The next activity the app started, once it has started one. */
    static Intent started() throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the intent's activity and runs it until the check holds. */
    static Activity open(Intent intent, Predicate<Activity> done) throws Exception {
        return Screens.launch(intent, 60_000, done);
    }

    /** Lets the main looper's clock run (a minute at most) until the condition holds; work and answers arrive meanwhile. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // Leaves the background work (ffmpeg, WorkManager, the server) room to run.
            Thread.sleep(15);
        }
    }

    static boolean shows(Activity activity, String text) {
        return Screens.visibleTexts(activity).contains(text);
    }
}
