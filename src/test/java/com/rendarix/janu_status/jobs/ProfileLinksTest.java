/*
 * Tests profile links on a Robolectric MainActivity against a test server started once for the
 * class. Each test signs in through ChatUi, moves through the app with the tap, screen and waitFor
 * helpers, and then checks the outcome from outside the app. The QR screen's image is decoded back
 * with ZXing, the scanner is fed a decoded result through its decoder callback instead of the
 * camera, the invite is read from the started chooser intent, and the verification upload is read
 * from the server's in-memory lists through reflection.
 */
package com.rendarix.janu_status.jobs;

import static com.rendarix.janu_status.jobs.ChatUi.openMain;
import static com.rendarix.janu_status.jobs.ChatUi.screen;
import static com.rendarix.janu_status.jobs.ChatUi.signIn;
import static com.rendarix.janu_status.jobs.ChatUi.tap;
import static com.rendarix.janu_status.jobs.ChatUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.Screens;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.ProfileFragment;
import com.rendarix.janu_status.fragments.RequestVerificationFragment;
import com.rendarix.janu_status.fragments.ScanQrFragment;
import com.rendarix.janu_status.fragments.ShowQrFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import server.Server;

/** The profile's links: show and scan its QR code, share it, and ask for verification. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLinksTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The profile link that the QR code and the shares carry. */
    private static String profileLink(User user) {
        // The expected profile link, built only from the user id. The QR, scan and invite tests
        // all compare against it, so a change to the app's link format must be made here too.
        return "http://127.0.0.1:8080/links/users?user=" + user.id + "&package=com.rendarix.janu_status";
    }

    private static MainActivity ownProfile() throws Exception {
        // Opens the user's own profile from the toolbar, then waits until both the profile screen
        // and its loaded user are present, so later taps act on a filled page.
        MainActivity activity = openMain();
        tap(activity.findViewById(R.id.toolbar), R.id.profile);
        waitFor(() -> screen(activity) instanceof ProfileFragment
                && ((ProfileFragment) screen(activity)).viewModel.profileUser.getValue() != null);
        return activity;
    }

    // The own profile's QR button shows the name and a QR code of the profile link.
    @Test
    public void profileQrButtonShowsTheProfileLinkAsQrCode() throws Exception {
        User me = signIn("qr owner");
        MainActivity activity = ownProfile();
        // The QR button on the own profile opens ShowQrFragment.
        tap(screen(activity).requireView(), R.id.qr);
        waitFor(() -> screen(activity) instanceof ShowQrFragment);

        List<String> texts = Screens.visibleTexts(activity);
        // The texts are passed as the failure message, so a miss shows what was on screen.
        assertTrue(texts.toString(), texts.contains(me.name));
        assertTrue(texts.toString(), texts.contains("@" + me.username));
        ImageView image = screen(activity).requireView().findViewById(R.id.image);
        // The cast assumes the image view holds a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies the bitmap into an int array of width times height pixels, one row after another,
        // with a row stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader. If no code is
        // found, decode throws and the test fails.
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        assertEquals(profileLink(me), read.getText());
    }

    /** The "+" sheet's scan entry, with the camera allowed; the scanner's decoder is running. */
    private static ScanQrFragment openScanner(MainActivity activity) throws InterruptedException {
        // Granting the camera up front lets the scanner open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(activity.findViewById(R.id.toolbar), R.id.create);
        // The scan entry sits in the create sheet that the toolbar's create button opens.
        tap(activity.findViewById(R.id.create_sheet), R.id.scan);
        waitFor(() -> screen(activity) instanceof ScanQrFragment);
        ScanQrFragment scanner = (ScanQrFragment) screen(activity);
        assertTrue(Screens.visibleTexts(activity).contains(activity.getString(R.string.scan_label)));
        return scanner;
    }

    /** What the camera's decoder hands on when it reads a QR code with that text. */
    private static void scan(ScanQrFragment scanner, String text) throws InterruptedException {
        // Reaches through the scanner's decoder state to its callback and hands it a QR Result
        // with only text set, as the camera decoder would after reading a code.
        scanner.codeScanner.decoder.state.callback.onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // Lets the work posted by the callback run before the test checks the outcome.
        ChatUi.idle();
    }

    // Scanning a profile's QR code opens that profile.
    @Test
    public void scannedProfileQrOpensTheProfile() throws Exception {
        // The first signIn creates the user whose link is scanned; the second switches the app to
        // the scanning account.
        User other = signIn("scanned user");
        signIn("scanner");
        MainActivity activity = openMain();
        scan(openScanner(activity), profileLink(other));

        waitFor(() -> screen(activity) instanceof ProfileFragment
                && ((ProfileFragment) screen(activity)).viewModel.profileUser.getValue() != null);
        // The profile shown must be the scanned user's, checked by the fragment's userId.
        assertEquals(Integer.valueOf(other.id), ((ProfileFragment) screen(activity)).userId);
        waitFor(() -> Screens.visibleTexts(activity).contains("@" + other.username));
    }

    // Error path: a QR code that is no link of this server's is refused with a toast.
    @Test
    public void scannedQrThatIsNoProfileLinkShowsAToast() throws Exception {
        signIn("scanner of others");
        MainActivity activity = openMain();
        ScanQrFragment scanner = openScanner(activity);
        scan(scanner, "https://example.com/users?user=1");

        // The screen must still be the same scanner instance, so the invalid code did not navigate
        // anywhere.
        assertEquals(activity.getString(R.string.message_qr_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(screen(activity) == scanner);
    }

    // Facebook in the "+" sheet's invites shares the own profile's link (through the chooser, as no
    // Facebook app is installed).
    @Test
    public void inviteSharesTheProfileLink() throws Exception {
        User me = signIn("inviter");
        MainActivity activity = openMain();
        tap(activity.findViewById(R.id.toolbar), R.id.create);
        tap(activity.findViewById(R.id.create_sheet), R.id.facebook);
        // peek leaves the intent in place; getNextStartedActivity below then consumes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_invite_chooser), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri link = Uri.parse(share.getStringExtra(Intent.EXTRA_TEXT));
        // The share text is a "/links/share" URL whose "link" parameter is the inviter's own
        // profile link.
        assertEquals("/links/share", link.getPath());
        assertEquals(profileLink(me), link.getQueryParameter("link"));
    }

    // The profile's "more" sheet opens the verification form; a picked document is sent.
    @Test
    public void verificationRequestSendsTheDocument() throws Exception {
        User me = signIn("verified hopeful");
        MainActivity activity = ownProfile();
        tap(screen(activity).requireView(), R.id.header_more);
        LinearLayout sheet = activity.findViewById(R.id.more_sheet);
        // Clicks every button in the more sheet whose text is the verification label. The cast
        // assumes each child of the sheet is a Button.
        for (int i = 0; i < sheet.getChildCount(); i++) {
            Button entry = (Button) sheet.getChildAt(i);
            if (entry.getText().toString().equals(activity.getString(R.string.verification_label))) {
                entry.performClick();
            }
        }
        waitFor(() -> screen(activity) instanceof RequestVerificationFragment);
        RequestVerificationFragment form = (RequestVerificationFragment) screen(activity);
        tap(form.requireView(), R.id.browse);

        // The browse button starts a chooser for a result. Its intent is used below to return the
        // picked file.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // Writes a small text file into the cache and returns its file Uri as the picker's result.
        File document = new File(activity.getCacheDir(), "passport.txt");
        Files.write(document.toPath(), "passport scan".getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        ChatUi.idle();
        // Marks the request as a business one; the server entry below must show business as true.
        tap(form.requireView(), R.id.business);
        tap(form.requireView(), R.id.submit);
        waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.verification_submitted)));

        // Takes the last stored verification, on the expectation that the newest request is
        // appended at the end.
        List<Map<String, Object>> held = serverState("verifications");
        Map<String, Object> request = held.get(held.size() - 1);
        assertEquals(me.id, request.get("user"));
        assertEquals(true, request.get("business"));
        // The stored document path starts with "files/". That prefix is stripped and the rest is
        // resolved under the server's files directory, so "files/abc.txt" becomes
        // files.resolve("abc.txt").
        Path stored = ((Path) field(server, "files")).resolve(((String) request.get("document")).substring("files/".length()));
        // The stored bytes must equal what the picked file held.
        assertEquals("passport scan", new String(Files.readAllBytes(stored), StandardCharsets.UTF_8));
    }

    /** A list the server replacement keeps in memory. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> serverState(String name) throws Exception {
        // Follows server.api.m to the named field. The cast assumes that field holds a list of
        // maps.
        return (List<Map<String, Object>>) field(field(field(server, "api"), "m"), name);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class's own fields, not inherited ones, and
        // throws NoSuchFieldException when the name is absent.
        Field field = owner.getClass().getDeclaredField(name);
        // setAccessible lets the test read private fields.
        field.setAccessible(true);
        return field.get(owner);
    }
}
