/*
 * Drives real sign-ins end to end in Robolectric against a test server started once for the class,
 * then reads the resulting account back from that server. Each sign-in test opens the login sheet
 * on MainActivity or starts a login screen directly, clicks through it, hands the started screen
 * back to main with Ui.deliver, and waits for a stored "server_token". The fake Facebook, Google
 * and Firebase screens read static account fields that a test sets before clicking and that are
 * reset after every test. Other tests check the first screens after registration, the login
 * prompts of signed-out tabs, and the inputs that keep a user out.
 */
package com.rendarix.janu_status.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.Host;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.Screens;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.EmailLoginActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.PhoneLoginFirebaseActivity;
import com.rendarix.janu_status.activities.PhoneLoginServerActivity;
import com.rendarix.janu_status.activities.SuggestionsActivity;
import com.rendarix.janu_status.data.models.Token;
import com.rendarix.janu_status.data.models.User;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Set;

import server.Server;

/** Signing in from the login sheet with each service, what follows it, and what keeps a user out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Shared by every test in the class: started once before the first test and stopped after the
     * last, so accounts created by earlier tests stay on it.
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

    @After
    public void signOutOfServices() {
        // Clearing these static accounts keeps one test's signed-in service from carrying into the
        // next; the cancelled sign-in test delivers these screens with no account set and expects
        // no session.
        FacebookActivity.account = null;
        SignInHubActivity.account = null;
        FirebaseAuth.account = null;
    }

    /** The signed-in user, as the server answers the token the app keeps. */
    private static User me() throws Exception {
        // Used both right after TestServer.signIn, to learn an inviter's id, and after the app's
        // own sign-in, to read the account it created.
        return TestServer.api().getProfile().execute().body().data;
    }

    private static void awaitSession() throws InterruptedException {
        // Waits, through Ui.run, until the app has stored a server token, which marks the end of a
        // sign-in.
        Ui.run(() -> Prefs.getString("server_token", null) != null);
    }

    @Test
    public void facebookSignInSendsItsTokenAndTheInviter() throws Exception {
        // The inviter account is created through TestServer only to get a real user id for the
        // invite link.
        TestServer.signIn("inviter");
        int inviter = me().id;
        // Dropping the token leaves the app signed out, so the login sheet is shown and
        // awaitSession cannot pass on the inviter's token.
        Prefs.remove("server_token");
        // Opened from an invite link: the inviter is the link's user.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("http://127.0.0.1:8080/links/users?user=" + inviter));
        // Unlike the other tests, which pass null, this one opens the sheet from the invite link
        // intent.
        ActivityController<MainActivity> main = Ui.loginSheet(link);
        // Set before the click so the Facebook screen has an account to return.
        FacebookActivity.account = new AccessToken("facebook-asha");
        main.get().findViewById(R.id.login_sheet).findViewById(R.id.facebook).performClick();
        // Takes the Facebook screen that the click started from main and hands it to Ui.deliver
        // together with main.
        Ui.deliver(main, Ui.next(main, FacebookActivity.class));

        awaitSession();
        // The MainActivity started after sign-in must carry "registered" set to true, since this
        // is a new account.
        assertTrue(Ui.next(MainActivity.class).getIntent().getBooleanExtra("registered", false));
        int id = me().id;
        // Identities are read as a set of "service:token" strings, so exactly one Facebook
        // identity with this token is expected.
        assertEquals(Set.of("facebook:facebook-asha"), Ui.serverUser(server, id, "identities"));
        // The server stores the referrer as text, so the id is compared as its String form.
        assertEquals(String.valueOf(inviter), Ui.serverUser(server, id, "referrer"));
    }

    @Test
    public void googleSignInSendsItsIdToken() throws Exception {
        ActivityController<MainActivity> main = Ui.loginSheet(null);
        SignInHubActivity.account = new GoogleSignInAccount("google-ravi", "ravi@example.com");
        // Unlike the Facebook test, the Google button is looked up on the activity directly rather
        // than inside the login sheet view.
        main.get().findViewById(R.id.google).performClick();
        Ui.deliver(main, Ui.next(main, SignInHubActivity.class));

        awaitSession();
        Ui.next(MainActivity.class);
        assertEquals(Set.of("google:google-ravi"), Ui.serverUser(server, me().id, "identities"));
    }

    @Test
    public void emailSignInWithTheCodeTheServerSent() throws Exception {
        // The server's output is captured before the code is generated, so Ui.code can later pick
        // the code sent to this address out of it.
        ByteArrayOutputStream output = Ui.output(server);
        ActivityController<MainActivity> main = Ui.loginSheet(null);
        main.get().findViewById(R.id.login_sheet).findViewById(R.id.email).performClick();
        ActivityController<EmailLoginActivity> screen = Ui.next(main, EmailLoginActivity.class);
        EmailLoginActivity email = screen.get();
        Ui.type(email, R.id.email, "meera@example.com");
        email.findViewById(R.id.generate).performClick();
        Ui.run(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A code was sent to your email.", ShadowToast.getTextOfLatestToast());
        Ui.type(email, R.id.otp, Ui.code(output, "email meera@example.com"));
        Ui.type(email, R.id.name, "Meera Nair");
        email.findViewById(R.id.verify).performClick();
        // The screen is delivered to main only once it is finishing.
        Ui.run(email::isFinishing);
        Ui.deliver(main, screen);

        awaitSession();
        Ui.next(MainActivity.class);
        User user = me();
        assertEquals("Meera Nair", user.name);
        assertEquals("meera@example.com", user.email);
    }

    @Test
    public void phoneSignInWithTheCodeTheServerSent() throws Exception {
        ByteArrayOutputStream output = Ui.output(server);
        ActivityController<MainActivity> main = Ui.loginSheet(null);
        main.get().findViewById(R.id.login_sheet).findViewById(R.id.phone).performClick();
        ActivityController<PhoneLoginServerActivity> screen = Ui.next(main, PhoneLoginServerActivity.class);
        PhoneLoginServerActivity phone = screen.get();
        Ui.type(phone, R.id.phone, "9876543210");
        phone.findViewById(R.id.generate).performClick();
        // The number was typed as "9876543210" but is looked up as "+919876543210"; the account's
        // phone is checked in that same prefixed form below.
        String code = Ui.code(output, "phone +919876543210");
        Ui.run(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A code was sent to your phone.", ShadowToast.getTextOfLatestToast());
        Ui.type(phone, R.id.otp, code);
        Ui.type(phone, R.id.name, "Arjun Mehta");
        phone.findViewById(R.id.verify).performClick();
        Ui.run(phone::isFinishing);
        Ui.deliver(main, screen);

        awaitSession();
        Ui.next(MainActivity.class);
        User user = me();
        assertEquals("Arjun Mehta", user.name);
        assertEquals("+919876543210", user.phone);
    }

    @Test
    public void firebasePhoneSignInSendsTheInviter() throws Exception {
        TestServer.signIn("phone inviter");
        int inviter = me().id;
        Prefs.remove("server_token");
        // This test starts from a plain MainActivity rather than the login sheet and starts the
        // Firebase phone screen itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // As the login sheet's phone button starts it when the SMS service is Firebase.
        main.get().startActivityForResult(new Intent(main.get(), PhoneLoginFirebaseActivity.class)
                .putExtra("referrer", String.valueOf(inviter)), 60603);
        ActivityController<PhoneLoginFirebaseActivity> screen = Ui.next(main, PhoneLoginFirebaseActivity.class);
        PhoneLoginFirebaseActivity phone = screen.get();
        // The fake Firebase user must be in place before the code is requested.
        FirebaseAuth.account = new FirebaseUser("firebase-priya");
        // No number yet: the field says so, and the screen is not left blocked behind the progress.
        phone.findViewById(R.id.generate).performClick();
        // Waits until the phone field shows an error, and then the progress HUD must already be
        // hidden.
        Ui.run(() -> Ui.error(phone, R.id.phone) != null);
        assertFalse(phone.progressHud.isShowing());
        // The number is typed with a space in it.
        Ui.type(phone, R.id.phone, "91234 56780");
        phone.findViewById(R.id.generate).performClick();
        // A non-null verificationId means the code request went through, so the verify step can
        // follow.
        Ui.run(() -> phone.verificationId != null);
        Ui.type(phone, R.id.otp, "123456");
        phone.findViewById(R.id.verify).performClick();
        Ui.run(phone::isFinishing);
        Ui.deliver(main, screen);

        awaitSession();
        int id = me().id;
        assertEquals(Set.of("firebase:firebase-priya"), Ui.serverUser(server, id, "identities"));
        assertEquals(String.valueOf(inviter), Ui.serverUser(server, id, "referrer"));
    }

    @Test
    public void aNewAccountIsKeptLoadedAndOfferedProfileAndSuggestions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token comes straight from the API's Google login and is handed to onTokenReceived,
        // bypassing every sign-in screen.
        Token token = TestServer.api().loginWithGoogle("new-account", null).execute().body();
        main.onTokenReceived(token);

        // onTokenReceived must store the token and finish the activity; the restarted MainActivity
        // is then expected.
        assertEquals(token.token, Prefs.getString("server_token", null));
        assertTrue(main.isFinishing());
        MainActivity restarted = Ui.next(MainActivity.class).get();
        // The restarted activity's view model loads the user in the background, so the test waits
        // for a non-null value before comparing its name with the server's.
        Ui.run(() -> restarted.viewModel.user.getValue() != null);
        String name = restarted.viewModel.user.getValue().name;
        assertEquals(me().name, name);
        // A new account is first taken to the edit-profile destination, and a SuggestionsActivity
        // must be started as well.
        Ui.run(() -> restarted.navController.getCurrentDestination().getId() == R.id.fragment_edit_profile);
        Ui.next(SuggestionsActivity.class);
    }

    @Test
    public void signedOutTabsThatNeedAnAccountAskForOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.notifications).performClick();
        // Waits for the sheet to report state 3 after the notifications tab is tapped while signed
        // out.
        Ui.run(() -> main.loginSheet.getState() == 3);
        assertTrue(Screens.visibleTexts(main).contains("I accept the privacy policy and the terms of use"));
        // The sheet is closed before the profile tab is tried, so the second check does not run
        // with it still open.
        main.findViewById(R.id.login_sheet).findViewById(R.id.close).performClick();

        main.findViewById(R.id.profile).performClick();
        Ui.run(() -> Screens.visibleTexts(main).contains("Please log in to continue."));
        // The profile tab shows a login-required page in the navigation graph instead of opening
        // the sheet.
        assertEquals(R.id.fragment_login_required, main.navController.getCurrentDestination().getId());
    }

    @Test
    public void uncheckedPoliciesOrACancelledSignInKeepTheUserOut() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.notifications).performClick();
        View sheet = main.get().findViewById(R.id.login_sheet);
        // With the policies box unticked, the click only shows a toast and starts no activity.
        sheet.findViewById(R.id.facebook).performClick();
        assertEquals("Please accept the terms of use and the privacy policy.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Ticking the policies lets each button start its service's screen; with no account set,
        // delivering that screen back must store no token and start nothing else.
        sheet.findViewById(R.id.policies).performClick();
        sheet.findViewById(R.id.facebook).performClick();
        Ui.deliver(main, Ui.next(main, FacebookActivity.class));
        sheet.findViewById(R.id.google).performClick();
        Ui.deliver(main, Ui.next(main, SignInHubActivity.class));
        assertNull(Prefs.getString("server_token", null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void emailErrorsShowUnderTheirFields() throws Exception {
        ByteArrayOutputStream output = Ui.output(server);
        EmailLoginActivity email = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        // Generating with an empty email field puts the validation message under the email field.
        email.findViewById(R.id.generate).performClick();
        Ui.run(() -> Ui.error(email, R.id.email) != null);
        assertEquals("The email must be a valid email address.", Ui.error(email, R.id.email));

        Ui.type(email, R.id.email, "kabir@example.com");
        email.findViewById(R.id.generate).performClick();
        String code = Ui.code(output, "email kabir@example.com");
        // Sends a wrong code of the same width: "123456" becomes "123457", and "999999" wraps to
        // 1000000 % 1000000 = 0, formatted as "000000".
        Ui.type(email, R.id.otp, String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        Ui.type(email, R.id.name, "Kabir");
        email.findViewById(R.id.verify).performClick();
        // The rejection is shown on the code field and the screen stays open.
        Ui.run(() -> Ui.error(email, R.id.otp) != null);
        assertTrue(Screens.visibleTexts(email).contains("The code is not valid or has expired."));
        assertFalse(email.isFinishing());
    }
}
