/*
 * Runs the app from SplashActivity to MainActivity against a fresh server. An account is signed
 * in, given a display name and one posted clip before the launch, and the test checks that the
 * feed ends up showing both the clip's description and that name.
 */
package com.rendarix.janu_status.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.Screens;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.data.models.Clip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.Server;

/** The app from its start screen to the clip feed. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Server server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void splashEndsOnTheFeedShowingAPostedClip() throws Exception {
        TestServer.signIn("feed author");
        // Only the name field is sent; the other fields are null and the map is empty.
        TestServer.api().updateProfile(null, null, null, RequestBody.create(MediaType.parse("text/plain"), "Asha Verma"),
                null, null, null, null, null, new HashMap<>()).execute();
        Clip clip = TestServer.postClip("Sunset over the lake");
        // A returning user: the introduction and the language choice were seen before.
        Prefs.putBoolean("intro_shown", true);
        Prefs.putBoolean("languages_offered", true);

        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // Follows each activity the splash starts, for up to 10 seconds, until MainActivity shows
        // the clip's description.
        Activity screen = Screens.launch(launch, 10_000, activity -> activity instanceof MainActivity
                && Screens.visibleTexts(activity).contains(clip.description));

        List<String> texts = Screens.visibleTexts(screen);
        // The screen's class name is the failure message, naming where the launch stopped.
        assertTrue(screen.getClass().getName(), screen instanceof MainActivity);
        assertTrue(texts.toString(), texts.contains("Sunset over the lake"));
        assertTrue(texts.toString(), texts.contains("Asha Verma"));
    }
}
