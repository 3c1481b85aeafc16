package com.rendarix.janu_status.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server;

/** What the tests of the start, sign-in and settings jobs do on the screens, as a user would. */
final class Ui {
    private Ui() {
    }

    /** Lets the main looper's clock run until the condition holds, a minute at most. */
    static void run(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Taps the shown view with the text (or the row holding it), in the activity or a dialog over it. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; view == null && i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                view = find(dialogs.get(i).getWindow().getDecorView(), text);
            }
        }
        assertNotNull("not shown: " + text, view);
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row of a list that holds the text. */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("not shown: " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void type(Activity activity, int field, String text) {
        ((TextInputLayout) activity.findViewById(field)).getEditText().setText(text);
    }

    static String error(Activity activity, int field) {
        CharSequence error = ((TextInputLayout) activity.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** Starts and shows the activity that was started last (as Android would), after checking its class. */
    static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The screen the caller started for a result, shown over the caller (which stops). */
    static <T extends Activity> ActivityController<T> next(ActivityController<? extends Activity> caller, Class<T> type) {
        caller.pause().stop();
        return next(type);
    }

    /** The screen has finished: the caller comes back and gets its result, as Android hands it back. */
    static void deliver(ActivityController<? extends Activity> caller, ActivityController<? extends Activity> screen) {
        Activity started = screen.get();
        screen.pause().stop().destroy();
        caller.restart();
        shadowOf(caller.get()).receiveResult(screen.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        caller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The main screen signed out (opened with the intent, if any), with its login sheet opened by the
     * notifications tab and the policies box ticked.
     */
    static ActivityController<MainActivity> loginSheet(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main.get().findViewById(R.id.notifications).performClick();
        run(() -> main.get().loginSheet.getState() == 3);
        main.get().findViewById(R.id.policies).performClick();
        return main;
    }

    /** The signed-in user's About screen, opened as a user does: profile tab, "more", Settings. */
    static ActivityController<MainActivity> about(String name) throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        activity.findViewById(R.id.profile).performClick();
        run(() -> find(activity.getWindow().getDecorView(), name) != null);
        activity.findViewById(R.id.header_more).performClick();
        run(() -> activity.moreSheet.getState() == 3);
        tap(activity, activity.getString(R.string.settings_label));
        run(() -> activity.navController.getCurrentDestination().getId() == R.id.fragment_about);
        return main;
    }

    /** Keeps what the server prints (the one-time codes it sends). */
    static ByteArrayOutputStream output(Server server) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        server.out = new PrintStream(out, true);
        return out;
    }

    /** The one-time code the server sends to the address (once it has). */
    static String code(ByteArrayOutputStream output, String to) throws InterruptedException {
        Pattern pattern = Pattern.compile("code for " + Pattern.quote(to) + ": (\\d+)");
        run(() -> pattern.matcher(output.toString()).find());
        Matcher m = pattern.matcher(output.toString());
        m.find();
        return m.group(1);
    }

    /** A field of the server's own row of a user (what no endpoint shows, such as the referrer). */
    static Object serverUser(Server server, int id, String name) throws ReflectiveOperationException {
        Map<?, ?> users = (Map<?, ?>) field(field(field(server, "api"), "m"), "users");
        return field(users.get(id), name);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
