package com.rendarix.janu_status;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.activities.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.Server;

/** The host's part: images the server serves are fetched and decoded. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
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
