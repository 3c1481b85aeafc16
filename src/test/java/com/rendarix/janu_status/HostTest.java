package com.rendarix.janu_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.PhoneLoginServerActivity;
import com.rendarix.janu_status.data.models.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.Server;

/** The host's part: library assets in the resources, images decoded, the providers started. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {
    private static Server server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        server.out = new PrintStream(log, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static MainActivity main() throws Exception {
        Prefs.putBoolean("intro_shown", true);
        Prefs.putBoolean("languages_offered", true);
        return (MainActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 2_000,
                activity -> false);
    }

    @Test
    public void phoneSignInSendsTheServersCodeAndKeepsTheToken() throws Exception {
        MainActivity main = main();
        ((CheckBox) main.findViewById(R.id.policies)).setChecked(true);
        main.findViewById(R.id.login_sheet).findViewById(R.id.phone).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The screen opens: the country picker reads libphonenumber's data, an asset of its AAR.
        PhoneLoginServerActivity screen = Robolectric.buildActivity(PhoneLoginServerActivity.class, request.intent).setup().get();
        ((TextInputLayout) screen.findViewById(R.id.phone)).getEditText().setText("91234 56780");
        screen.findViewById(R.id.generate).performClick();
        TestServer.await(() -> log.toString().contains("+919123456780"));
        Matcher code = Pattern.compile("\\+919123456780: (\\d+)").matcher(log.toString());
        assertTrue(code.find());
        ((TextInputLayout) screen.findViewById(R.id.otp)).getEditText().setText(code.group(1));
        ((TextInputLayout) screen.findViewById(R.id.name)).getEditText().setText("Ravi Kumar");
        screen.findViewById(R.id.verify).performClick();
        TestServer.await(screen::isFinishing);

        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        User me = TestServer.api().getProfile().execute().body().data;
        assertEquals("Ravi Kumar", me.name);
        assertEquals("+919123456780", me.phone);
    }

    @Test
    public void theFeedDrawsTheAuthorsPhotoTheServerServes() throws Exception {
        TestServer.signIn("photo author");
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=red:s=64x64",
                "-frames:v", "1", png.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        TestServer.api().updateProfile(MultipartBody.Part.createFormData("photo", "photo.png",
                RequestBody.create(MediaType.parse("image/png"), png)), null, null, null, null, null, null, null, null,
                new HashMap<>()).execute();
        TestServer.postClip("A clip with a face");

        Activity screen = main();
        SimpleDraweeView photo = screen.findViewById(R.id.photo);
        TestServer.await(() -> photo.getHierarchy().hasImage());
    }
}
