/*
 * Checks that images uploaded to the server replacement end up drawn in the main screen's image
 * views. One server serves the whole class. The test signs in, uploads a profile photo and a clip
 * with a screenshot and a hashtag, then waits for the photo view and a hashtag grid preview to
 * hold an image. PNGs are made by running ffmpeg, which must be on the path.
 */
package com.rendarix.janu_status;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.Server;

/** The host's part: images the server serves are fetched and decoded where the screens show them. */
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
        // Marks the introduction and the language choice as seen, so the launch is expected to
        // reach MainActivity.
        Prefs.putBoolean("intro_shown", true);
        Prefs.putBoolean("languages_offered", true);
        // Waits up to 10 seconds for a screen that has the photo view.
        return (MainActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 10_000,
                activity -> activity.findViewById(R.id.photo) != null);
    }

    @Test
    public void theFeedAndTheGridDrawTheImagesTheServerServes() throws Exception {
        TestServer.signIn("photo author");
        // Only the photo part is sent; every other field is null, with an empty map.
        TestServer.api().updateProfile(MultipartBody.Part.createFormData("photo", "photo.png", png("photo.png", "red")),
                null, null, null, null, null, null, null, null, new HashMap<>()).execute();
        MultipartBody.Part video = MultipartBody.Part.createFormData("video", "clip.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 8}));
        MultipartBody.Part screenshot = MultipartBody.Part.createFormData("screenshot", "screenshot.png", png("screenshot.png", "blue"));
        TestServer.api().uploadClip(video, screenshot, null, null, RequestBody.create(MediaType.parse("text/plain"), "A clip with a #face"),
                null, null, null, null, null, null, null, null, null, null).execute();

        MainActivity screen = main();
        SimpleDraweeView photo = screen.findViewById(R.id.photo);
        // The view's hierarchy reports an image only once the served file was fetched and decoded.
        TestServer.await(() -> photo.getHierarchy().hasImage());

        // The clip's thumbnail in a grid of its hashtag.
        Bundle params = new Bundle();
        // The grid is asked for the hashtag without its '#', which the description wrote as
        // "#face".
        params.putStringArrayList("hashtags", new ArrayList<>(Collections.singletonList("face")));
        screen.showClips("#face", params);
        TestServer.await(() -> {
            SimpleDraweeView preview = screen.findViewById(R.id.preview);
            return preview != null && preview.getHierarchy().hasImage();
        });
    }

    /** A 64x64 PNG of one colour, made by ffmpeg. */
    private static RequestBody png(String name, String colour) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Draws one 64x64 frame of the colour from ffmpeg's lavfi colour source into the cache
        // folder, overwriting any earlier file of that name.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=" + colour + ":s=64x64",
                "-frames:v", "1", file.getPath()).inheritIO().start();
        // A non-zero exit would leave no usable image, so the test stops here.
        assertEquals(0, ffmpeg.waitFor());
        return RequestBody.create(MediaType.parse("image/png"), file);
    }
}
