package com.rendarix.janu_status;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.data.models.Clip;

import app.api.ApiService;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.Server;

/** The server replacement on the address R.string.server_url names, and what tests do with it. */
public final class TestServer {
    private TestServer() {
    }

    public static Server start() throws IOException {
        return new Server(8080, "/api/").start();
    }

    public static ApiService api() {
        return MainApplication.services.get(ApiService.class);
    }

    /** Signs in (or up) through a sign-in token and keeps the session as the app does. */
    public static void signIn(String account) throws IOException {
        Prefs.putString("server_token", api().loginWithGoogle(account, null).execute().body().token);
    }

    public static Clip postClip(String description) throws IOException {
        RequestBody text = RequestBody.create(MediaType.parse("text/plain"), description);
        MultipartBody.Part video = MultipartBody.Part.createFormData("video", "clip.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 8}));
        return api().uploadClip(video, null, null, null, text, null, null, null, null, null, null, null, null, null, null)
                .execute().body().data;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads), a minute at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
