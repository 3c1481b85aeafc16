package com.rendarix.janu_status.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.Screens;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.User;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the profile and messages tests do on the main screen: sign in, open it, tap, wait. */
final class ChatUi {
    private ChatUi() {
    }

    /** Signs in (or up) with the account's sign-in token and answers the server's profile of it. */
    static User signIn(String account) throws IOException {
        TestServer.signIn(account);
        return TestServer.api().getProfile().execute().body().data;
    }

    /** The main screen of the signed-in user, once it has loaded that user. */
    static MainActivity openMain() throws Exception {
        Prefs.putBoolean("intro_shown", true);
        Prefs.putBoolean("languages_offered", true);
        MainActivity activity = (MainActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class),
                5_000, a -> ((MainActivity) a).viewModel.user.getValue() != null);
        waitFor(() -> activity.viewModel.user.getValue() != null);
        return activity;
    }

    /** The screen the navigation graph shows. */
    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.host).getChildFragmentManager()
                .getPrimaryNavigationFragment();
    }

    /** Taps the view once it is on the screen (a sheet may still be sliding up). */
    static void tap(View root, int id) throws InterruptedException {
        View view = root.findViewById(id);
        try {
            waitFor(() -> view.isShown() && view.getGlobalVisibleRect(new Rect()));
        } catch (AssertionError e) {
            throw new AssertionError(root.getResources().getResourceEntryName(id) + " is not on the screen");
        }
        view.performClick();
        idle();
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(5);
    }

    /** Lets the main looper's clock run (frames are laid out, answers arrive) until the condition holds, a minute at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Ui.run(condition);
    }
}
