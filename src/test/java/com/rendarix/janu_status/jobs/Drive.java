package com.rendarix.janu_status.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rendarix.janu_status.Host;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs the app's screens for the job tests: activities as the app starts them, clicks, and what they show. */
final class Drive {
    private Drive() {
    }

    /** Signs in (or up) as the account and gives back the user's id. */
    static int signIn(String account) throws IOException {
        TestServer.signIn(account);
        return TestServer.api().getProfile().execute().body().data.id;
    }

    /** The main screen, opened by a signed-in (or not) user, once the feed is up. */
    static ActivityController<MainActivity> main() throws Exception {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) throws Exception {
        Host.start();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        run(200);
        return controller;
    }

    /** The activity the app started last, started as Android would. */
    static ActivityController<? extends Activity> next() throws Exception {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(type, intent);
    }

    /** Lets the main looper's clock run (network answers arrive on other threads meanwhile). */
    static void run(long millis) throws InterruptedException {
        for (long time = 0; time < millis; time += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** Runs until the condition holds, for at most a minute. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        Ui.run(condition);
    }

    static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        run(100);
    }

    /** The screen the main activity's navigation shows. */
    static Fragment shown(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The texts shown under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row of a list that shows the text (null when none does). */
    static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = row(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Fetches a page as a browser would (redirects not followed): the status, a Location, the body. */
    static String[] browse(String url, String method) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        Request.Builder request = new Request.Builder().url(url);
        if (method.equals("POST")) {
            request.post(okhttp3.RequestBody.create(null, new byte[0]));
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return new String[]{String.valueOf(response.code()), response.header("Location"), response.body().string()};
        }
    }
}
