/*
 * Shows a splash logo GIF, then routes the user once the screen is ready and the delay from
 * splash_delay has passed. onResume either proceeds at once when timedOut is set or schedules
 * startRunnable, and onPause cancels it. showIntroOrLogin chooses between the one-time intro,
 * loading the signed-in user's profile, or continuing with no user. syncAdsThenContinue either
 * opens the trimmer for a video shared into the app or refreshes the cached ad config at most
 * every half day. It then calls openHome, which resolves any dynamic link and passes it with the
 * user to SplashLinkListener. The ViewModel's ready, timedOut and sharedVideo flags carry this
 * state across recreation.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiService;
import app.navigation.actions.CacheTimeouts;
import app.listeners.SplashUserCallback;
import runner.SplashLinkListener;
import app.util.CacheFiles;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Advertisement;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;

public class SplashActivity extends androidx.appcompat.app.AppCompatActivity {
    public static final int zeroValue = 0;

    public SplashViewModel viewModel;

    /**
     * Created with the looper of the thread that constructs the activity, so startRunnable runs on
     * the main thread.
     */
    public final Handler handler = new Handler();

    /**
     * Sets the GIF to play once and registers a SplashAnimationCallback. Returning false in both
     * methods lets Glide still deliver the drawable or the failure to the target as usual.
     */
    public final SplashHolder logoListener = new SplashHolder(this) {

        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            resource.setLoopCount(1);
            SplashAnimationCallback animationCallback = new SplashAnimationCallback(this);
            resource.registerAnimationCallback(animationCallback);

            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            return false;
        }
    };

    /** The logo's Glide listener, which the animation callback reaches the activity through. */
    public abstract static class SplashHolder implements RequestListener<GifDrawable> {
        public final SplashActivity activity;

        public SplashHolder(SplashActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Kept across configuration changes, so a rotation does not restart the splash flow or lose a
     * shared video.
     */
    public static class SplashViewModel extends ViewModel {
        public Uri sharedVideo = null;

        public boolean ready = false;
        public boolean timedOut = false;
    }

    /**
     * Posted by scheduleStart and removed in onPause.
     */
    public final Runnable startRunnable = new SplashTimeout(this);

    /**
     * A delay of zero or less sets timedOut and continues at once. Otherwise startRunnable runs
     * after that many milliseconds.
     */
    public final void scheduleStart() {
        int delay = getResources().getInteger(R.integer.splash_delay);
        if (delay <= 0) {
            viewModel.timedOut = true;
            showIntroOrLogin();
        } else {
            handler.postDelayed(startRunnable, delay);
        }
    }

    public final void showIntroOrLogin() {
        // The intro runs only once. The flag is saved before starting it, and the
        // skip_intro_screen resource bypasses it entirely.
        boolean wasIntroShown = com.pixplicity.easyprefs.library.Prefs.getBoolean("intro_shown", false);
        if (!getResources().getBoolean(R.bool.skip_intro_screen) && !wasIntroShown) {
            // Show intro screen
            com.pixplicity.easyprefs.library.Prefs.putBoolean("intro_shown", true);
            startActivity(new Intent(this, IntroductionActivity.class));
        } else if (!TextUtils.isEmpty(com.pixplicity.easyprefs.library.Prefs.getString("server_token", null))) {
            // Load current user
            MainApplication.services.get(ApiService.class).getProfile().enqueue(new SplashUserCallback(this));
        } else {
            syncAdsThenContinue(null);
        }
    }

    /** The signed-in user's profile has loaded, or null when it could not be. */
    public final void onUserLoaded(User user) {
        syncAdsThenContinue(user);
    }

    public final void syncAdsThenContinue(User user) {
        // A shared video is handled only for a signed-in user. It is copied into the cache and the
        // trimmer becomes the new task root, and returning here skips the ad sync.
        if (user != null && viewModel.sharedVideo != null) {
            File cacheFile = CacheFiles.copyUriToCache(this, viewModel.sharedVideo, ".mp4");
            Intent intent = new Intent(SplashActivity.this, TrimmerActivity.class);
            intent.putExtra("video", cacheFile.getAbsolutePath());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            SplashActivity.this.startActivity(intent);
            finish();

            return;
        }

        // Syncs only when the last attempt is older than HALF_DAY_MILLIS, so a never-synced
        // install (stored 0) always syncs. The timestamp is written before the request, so a
        // failed request also waits out the window.
        if (com.pixplicity.easyprefs.library.Prefs.getLong("ads_synced_at", 0L) < (System.currentTimeMillis() - CacheTimeouts.HALF_DAY_MILLIS)) {
            com.pixplicity.easyprefs.library.Prefs.putLong("ads_synced_at", System.currentTimeMillis());
            MainApplication.services.get(ApiService.class).getAdvertisements(1).enqueue(new retrofit2.Callback<Wrappers.Paginated<Advertisement>>() {
                @Override
                public void onResponse(retrofit2.Call<Wrappers.Paginated<Advertisement>> call, retrofit2.Response<Wrappers.Paginated<Advertisement>> response) {
                    // A null response counts as -1, which is handled like any non-OK status.
                    int code = response != null ? response.code() : -1;
                    if (code == HttpURLConnection.HTTP_OK) {
                        Wrappers.Paginated<Advertisement> body = response.body();
                        com.fasterxml.jackson.databind.ObjectMapper mapper = MainApplication.services.get(com.fasterxml.jackson.databind.ObjectMapper.class);
                        try {
                            // Stores the ad list as a JSON string under "ads_config".
                            com.pixplicity.easyprefs.library.Prefs.putString("ads_config", mapper.writeValueAsString(body.data));
                        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                        }
                    }
                    // Navigation goes on whether the ad request succeeds, fails or returns an
                    // error status.
                    openHome(SplashActivity.this, user);
                }

                @Override
                public void onFailure(retrofit2.Call<Wrappers.Paginated<Advertisement>> call, Throwable t) {
                    openHome(SplashActivity.this, user);
                }
            });
        } else {
            openHome(this, user);
        }
    }

    /**
     * Resolves any dynamic link in the launch intent and hands the result, along with the user, to
     * SplashLinkListener.
     */
    public static void openHome(SplashActivity splashActivity, User user) {
        com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(splashActivity.getIntent()).addOnCompleteListener(new SplashLinkListener(splashActivity, user));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);

        ImageView iconView = findViewById(R.id.logo);
        if (iconView != null) {
            RequestBuilder<GifDrawable> builder = Glide.with(this).asGif().load(R.drawable.logo_splash);
            builder.listener(logoListener);
            builder.into(iconView);
        } else {
            // With no logo view there is no animation to wait for, so the screen counts as ready
            // at once.
            viewModel.ready = true;
        }

        //Check intent
        Intent intent = getIntent();
        // Only ACTION_SEND with the exact type "video/mp4" is taken as a shared video.
        if (Intent.ACTION_SEND.equals(intent.getAction()) && TextUtils.equals(intent.getType(), "video/mp4")) {
            viewModel.sharedVideo = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops a pending start from firing while paused. onResume schedules the full delay again.
        handler.removeCallbacks(startRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing happens until ready is set. Once timedOut is set, routing happens at once
        // without waiting again.
        if (viewModel.ready) {
            if (viewModel.timedOut) {
                showIntroOrLogin();
            } else {
                // Start after a short timer has run out
                scheduleStart();
            }
        }
    }
}
