package com.rendarix.janu_status;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.bumptech.glide.Glide;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * The device's part of the app's process start, which Robolectric leaves out: the content providers
 * the manifest declares are created (androidx.startup's starts WorkManager), and media players learn
 * a file's duration from the decoder (MediaDecoderShadow does the same for the metadata retriever).
 */
public final class Host {
    private static Application started;

    private Host() {
    }

    /** Starts the process of the running application, once; the start and the screens call it first. */
    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (started == app) {
            return;
        }
        started = app;
        // A new process: what Glide, FileProvider, androidx.startup and WorkManager kept of the
        // application before is gone.
        Glide.tearDown();
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo provider : providers) {
            ContentProvider instance = Class.forName(provider.name).asSubclass(ContentProvider.class).getConstructor().newInstance();
            ContentProviderController.of(instance).create(provider);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            MediaDecoderShadow.Info info = MediaDecoderShadow.describe(MediaDecoderShadow.path(source));
            return info == null ? null : new ShadowMediaPlayer.MediaInfo((int) info.millis, 0);
        });
    }
}
