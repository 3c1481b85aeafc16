/*
 * Verifies what MainApplication.onCreate leaves behind: an API service whose address comes from
 * the server_url resource, the notification channel, and a cleaned cache folder.
 * SeededApplication, installed through Config, creates files before the real start runs, so the
 * cleanup meets them as a previous run would leave them. Old .gif, .PNG and .mp4 files are
 * expected gone, while an old .txt, a new .mp4 and an old directory named with .gif stay.
 */
package com.rendarix.janu_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import app.api.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The application as Android creates it: what onCreate leaves behind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplicationTest.SeededApplication.class)
public class MainApplicationTest {
    /**
     * Four days back; only these files are dated old, and the rest keep the current time.
     */
    private static final long OLD = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4);

    /** Puts files in the cache folder before the app's own start runs, as a previous run would leave them. */
    public static class SeededApplication extends MainApplication {
        @Override
        public void onCreate() {
            try {
                for (String name : new String[]{"old.gif", "old.PNG", "old.mp4", "old.txt", "new.mp4"}) {
                    File file = new File(getCacheDir(), name);
                    // A false result would mean the file already existed, and the seeding would
                    // not be what the test assumes.
                    assertTrue(file.createNewFile());
                    if (name.startsWith("old")) {
                        assertTrue(file.setLastModified(OLD));
                    }
                }
                // A directory with a .gif name checks that the cleanup keeps directories even when
                // old and matching an extension.
                File directory = new File(getCacheDir(), "old.dir.gif");
                assertTrue(directory.mkdir() && directory.setLastModified(OLD));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // The real start runs last, so the seeded files exist when its cleanup runs.
            super.onCreate();
        }
    }

    @Test
    public void startRegistersServicesChannelAndCleansTheCache() {
        Context context = RuntimeEnvironment.getApplication();

        ApiService api = MainApplication.services.get(ApiService.class);
        // The profile request's URL is the resource address followed by "profile".
        assertEquals(context.getString(R.string.server_url) + "profile", api.getProfile().request().url().toString());

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(context.getString(R.string.notification_channel_id)));

        File cache = context.getCacheDir();
        assertFalse(new File(cache, "old.gif").exists());
        assertFalse(new File(cache, "old.PNG").exists());
        assertFalse(new File(cache, "old.mp4").exists());
        assertTrue(new File(cache, "old.txt").exists());
        assertTrue(new File(cache, "new.mp4").exists());
        assertTrue(new File(cache, "old.dir.gif").isDirectory());
    }
}
