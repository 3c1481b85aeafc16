/*
 * Drives a new user's first start through Robolectric against a local test server: the splash
 * leads to the intro pages, then back to the splash, which goes on to the language picker. The
 * chosen languages are saved before the main screen opens, and the main screen's tabs and exit
 * prompt are checked. Each test checks both what the screens show and what lands in Prefs. One
 * server serves the whole class, and Host.start runs before each test.
 */
package com.rendarix.janu_status.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.Host;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.Screens;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.IntroductionActivity;
import com.rendarix.janu_status.activities.LanguageActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.SplashActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

import server.Server;

/** A new user's first start: the intro, the content languages, the main screen and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * Shared by every test in the class; started once before the first test and stopped after the
     * last.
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
        // Runs before each test, so each one starts from whatever Host.start sets up; if it
        // throws, the test fails before its body runs.
        Host.start();
    }

    @Test
    public void introPagesThenTheSplashGoesOnToTheLanguages() throws Exception {
        // setup() takes the splash through create, start, resume and visible in one call.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Shown: its logo animation runs, and the timer after it.
        ReflectionHelpers.callInstanceMethod(splash.get().getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Waits until the splash has started some next activity; peekNextStartedActivity reads it
        // without taking it off the queue, so Ui.next below can still take it.
        Ui.run(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The splash goes to the background while the intro runs; restart() further down brings
        // this same instance back.
        splash.pause().stop();
        IntroductionActivity intro = Ui.next(IntroductionActivity.class).get();
        String[] pages = intro.getResources().getStringArray(R.array.intro_pages);
        // Each page's text must be visible before its next button is clicked, so with three pages
        // there are three waits and three clicks, and the last click ends the intro.
        for (String page : pages) {
            Ui.run(() -> Screens.visibleTexts(intro).contains(page));
            intro.findViewById(R.id.next).performClick();
        }
        assertTrue(intro.isFinishing());
        // The default false means the test fails unless the intro has written the flag.
        assertTrue(Prefs.getBoolean("intro_shown", false));

        // The same splash comes back to the front; with intro_shown now true, the test expects it
        // to open the languages rather than the intro again.
        splash.restart().resume();
        Ui.run(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        LanguageActivity languages = Ui.next(LanguageActivity.class).get();
        assertTrue(languages.firstLaunch);
        assertTrue(Screens.visibleTexts(languages).contains("Hindi"));
    }

    @Test
    public void chosenLanguagesAreKeptAndTheMainScreenFollows() throws Exception {
        // The "splash" extra opens the picker as the splash would, rather than from settings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("splash", true);
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        // Bengali is tapped twice, once to select it and once to deselect it, so only Hindi and
        // English stay chosen, as hin and eng.
        Ui.tap(languages, "Hindi");
        Ui.tap(languages, "Bengali");
        Ui.tap(languages, "Bengali");
        Ui.tap(languages, "English");
        // The header button saves the choice and closes the picker.
        languages.findViewById(R.id.header_more).performClick();

        // Set.of compares without regard to order; the null default means the key has to exist.
        assertEquals(Set.of("hin", "eng"), Prefs.getStringSet("preferred_languages", null));
        assertTrue(languages.isFinishing());
        Ui.next(MainActivity.class);
    }

    @Test
    public void bottomBarMovesBetweenTabsAndBackAsksBeforeLeaving() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The player tabs are the start destination of the bottom bar.
        assertEquals(R.id.fragment_player_tabs, main.navController.getCurrentDestination().getId());
        main.findViewById(R.id.discover).performClick();
        Ui.run(() -> Screens.visibleTexts(main).contains("Discover"));
        assertEquals(R.id.fragment_discover, main.navController.getCurrentDestination().getId());
        main.findViewById(R.id.player).performClick();
        // The player tab is polled for rather than asserted at once, because the switch back may
        // not be done when click returns.
        Ui.run(() -> main.navController.getCurrentDestination().getId() == R.id.fragment_player_tabs);

        // Back on the main screen shows a confirmation instead of finishing at once; the next
        // assert reads its message.
        main.onBackPressed();
        assertEquals("Do you want to leave the app?", Ui.dialogMessage());
        assertFalse(main.isFinishing());
        Ui.tap(main, "Yes");
        assertTrue(main.isFinishing());
    }
}
