/*
 * Checks a signed-in user's account features against a test server that is started once for the
 * class; each test begins with Host.start. The signIn helper signs in to a named account, sets its
 * display name through updateProfile and returns the profile the server reports, so tests can
 * compare ids and names. Taps on links are checked through the intents the app starts, and web
 * pages are fetched with page to check their headings. Settings such as the session token, launch
 * count and locale are read back through Prefs.
 */
package com.rendarix.janu_status.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.Host;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.Screens;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.SuggestionsActivity;
import com.rendarix.janu_status.data.models.User;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.Server;

/** A signed-in user's account: suggestions, the About screen's rows, signing out, disabling, the app's language. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by all tests in the class. It is started and stopped around the class and read
     * directly to check a user's followers.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startProcess() throws Exception {
        Host.start();
    }

    /** Signs in as the account and gives it the name; returns the user. */
    private static User signIn(String account, String name) throws Exception {
        TestServer.signIn(account);
        // Only the name part is sent; the other parts are null and the map is empty.
        TestServer.api().updateProfile(null, null, null, RequestBody.create(MediaType.parse("text/plain"), name),
                null, null, null, null, null, new HashMap<>()).execute();
        // The profile is read back after the update, so the returned user carries the new name.
        return TestServer.api().getProfile().execute().body().data;
    }

    /** The intent the last tap started. */
    private static Intent started() {
        // Each call removes one intent from Robolectric's record of started activities, oldest
        // first, and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String page(String url) throws Exception {
        // The link's URL is opened with java.net, so the page comes from the server the link
        // names.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aSuggestedUserIsFollowedFromTheList() throws Exception {
        // The suggested account signs in first and the viewer last, so the viewer is the session
        // that follows.
        User ravi = signIn("suggested", "Ravi Kumar");
        User viewer = signIn("suggestions viewer", "Isha Rao");
        ActivityController<SuggestionsActivity> controller = Robolectric.buildActivity(SuggestionsActivity.class).setup();
        SuggestionsActivity suggestions = controller.get();
        Ui.run(() -> Screens.visibleTexts(suggestions).contains("Ravi Kumar"));
        View follow = Ui.row(suggestions, "Ravi Kumar").findViewById(R.id.follow);
        follow.performClick();
        // The follow button is gone right after the click, before the server is checked.
        assertEquals(View.GONE, follow.getVisibility());
        Ui.run(() -> {
            try {
                // Reads the server's own follower set for the suggested user; reflection
                // exceptions become assertion failures because the lambda cannot throw checked
                // exceptions.
                return ((Set<?>) Ui.serverUser(server, ravi.id, "followers")).contains(viewer.id);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        suggestions.findViewById(R.id.header_more).performClick();
        assertTrue(suggestions.isFinishing());
    }

    /**
     * The h1200dp qualifier gives a taller screen, so the rows the test reads as visible texts
     * have room to show.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aboutShowsTheSupportRowsAndOpensThem() throws Exception {
        MainActivity main = Ui.about(signIn("reader", "Anil Das").name).get();
        List<String> texts = Screens.visibleTexts(main);
        // texts.toString() is the failure message, so a failure shows what was visible.
        assertTrue(texts.toString(), texts.containsAll(List.of("About", "FAQ", "Website", "support@example.com", "+12025550123")));

        Ui.tap(main, "http://127.0.0.1:8080/faq");
        // Each tapped link starts an ACTION_VIEW intent, and the page at its URL must contain the
        // expected heading.
        Intent faq = started();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertTrue(page(faq.getDataString()).contains("<h1>FAQ</h1>"));
        Ui.tap(main, "http://127.0.0.1:8080/");
        assertTrue(page(started().getDataString()).contains("<h1>Janu Status</h1>"));
        Ui.tap(main, "http://127.0.0.1:8080/privacy-policy");
        assertTrue(page(started().getDataString()).contains("<h1>Privacy policy</h1>"));
        Ui.tap(main, "support@example.com");
        Intent email = started();
        // The email row starts ACTION_SENDTO with a mailto URI, and the phone row starts
        // ACTION_DIAL with a tel URI.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@example.com", email.getDataString());
        Ui.tap(main, "+12025550123");
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+12025550123", call.getDataString());
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        MainActivity main = Ui.about(signIn("leaving", "Tara Sen").name).get();
        Ui.tap(main, "Log out");
        // Signing out clears the token and resets the launch count to 0.
        Ui.run(() -> Prefs.getString("server_token", null) == null);
        assertEquals(0, Prefs.getInt("launch_count", 0));
        // A fresh MainActivity is started and has no user loaded.
        MainActivity restarted = Ui.next(MainActivity.class).get();
        assertNull(restarted.viewModel.user.getValue());
        assertTrue(main.isFinishing());
    }

    @Test
    public void disablingTheAccountDeletesItOnTheServer() throws Exception {
        User user = signIn("disabled", "Vikram Shah");
        MainActivity main = Ui.about(user.name).get();
        Ui.tap(main, "Disable account");
        // The confirmation dialog shows the app's disable-account string before anything is sent.
        assertEquals(main.getString(R.string.confirmation_disable_account), Ui.dialogMessage());
        Ui.tap(main, "Disable");
        Ui.run(() -> Prefs.getString("server_token", null) == null);
        // After disabling, the server answers 404 for the user.
        assertEquals(404, TestServer.api().getUser(user.id).execute().code());
        Ui.next(MainActivity.class);
    }

    @Test
    public void anotherAppLanguageShowsAtOnce() throws Exception {
        ActivityController<MainActivity> main = Ui.about(signIn("hindi reader", "Neha Gupta").name);
        Ui.tap(main.get(), "App language");
        Ui.tap(main.get(), "हिन्दी");
        Ui.tap(main.get(), "Apply");
        // The chosen locale is stored as "hi".
        assertEquals("hi", Prefs.getString("app_locale", null));

        // The same controller's activity is read again and must show the Hindi labels and content
        // description.
        MainActivity again = main.get();
        Ui.run(() -> Screens.visibleTexts(again).contains("ऐप की भाषा"));
        assertTrue(Screens.visibleTexts(again).contains("परिचय"));
        assertEquals("खोजें", again.findViewById(R.id.discover).getContentDescription());
    }
}
