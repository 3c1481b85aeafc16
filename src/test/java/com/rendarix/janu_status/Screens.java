package com.rendarix.janu_status;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Runs the app's screens under Robolectric as Android does, and reads what they show. */
public final class Screens {
    private Screens() {
    }

    /**
     * Starts the intent's activity, and then each activity the running one starts, letting the main
     * looper's clock run, until the screen on top passes the check or the time is up, both of that
     * clock and of the wall (a busy machine answers slower). Returns the activity on top.
     */
    public static Activity launch(Intent intent, long millis, Predicate<Activity> done) throws Exception {
        ActivityController<? extends Activity> current = start(intent);
        long end = System.currentTimeMillis() + millis;
        for (long time = 0; (time < millis || System.currentTimeMillis() < end) && !done.test(current.get()); time += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                if (current.get().isFinishing()) {
                    current.pause().stop().destroy();
                } else {
                    current.pause().stop();
                }
                current = start(next);
            }
        }
        return current.get();
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Host.start();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // The window manager tells a shown window that it is visible (Robolectric's does not), so
        // its views see themselves visible: animations run, as the splash logo's must, and image
        // views fetch their images.
        ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return controller;
    }

    /** The texts of the text views the activity's screen shows, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Views moved out of the window (such as a collapsed bottom sheet) show nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Scrolls a row of items to its end and back, a step at a time as a finger does: rows leave and are reused. */
    public static void scrollAcrossAndBack(RecyclerView row) {
        for (int step = 0; step < 200 && row.canScrollHorizontally(1); step++) {
            row.scrollBy(40, 0);
        }
        for (int step = 0; step < 200 && row.canScrollHorizontally(-1); step++) {
            row.scrollBy(-40, 0);
        }
    }

    /** Draws the activity's screen into a PNG file (needs Robolectric's native graphics). */
    public static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Images fade in from the first frame that draws them: that frame, then one after the fade.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
