/*
 * Sets up process-wide services once the app starts. attachBaseContext wraps the base context
 * through LocaleHelper and installs MultiDex. onCreate then does the following in order: it fills
 * the static services registry before Fresco reads its pipeline config from it, starts crash
 * reporting, media callbacks, ads, emoji, places, preferences and the notification channel,
 * deletes expired cache files, and configures the AdColony and Facebook ad networks from AdConfigs
 * entries. loadAdMob shares the ServiceHolder singleton and its lock with other callers, and uses
 * that holder's initializing and initialized flags to decide whether to start setup, wait for it,
 * or report at once.
 */
package com.rendarix.janu_status;

import actions.Action;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import ads.AdapterFactory;
import ads.AdsPolicy;
import ads.AdsService;
import ads.AdsSettings;
import ads.ContextTask;
import ads.LocalStatus;
import ads.PostInitTask;
import ads.ServiceHolder;
import ads.Setting;
import ads.SettingsStore;
import ads.Threads;

import app.view.bridge.JsonDict;
import bridge.RetryGate;

import app.runner.DispatchFunction;
import callbacks.SentryConfig;

import checks.Checks;

import com.adcolony.sdk.b1_2;
import com.adcolony.sdk.u_2;
import com.arthenica.mobileffmpeg.Config;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.libraries.places.api.Places;
import util.LocaleHelper;
import com.rendarix.janu_status.data.models.Advertisement;

import androidx.core.content.ContextCompat;

import com.vanniktech.emoji.EmojiManager;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;

import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.io.filefilter.AgeFileFilter;
import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.NotFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.filefilter.FalseFileFilter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import io.sentry.android.core.SentryAndroid;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import json.JsonList;

import media.MediaCallbacks;

import app.network.CacheModule;
import app.network.ImageLoaderModule;
import app.network.MapperProvider;
import app.network.NetworkModule;
import app.network.OkHttpModule;
import app.network.DatabaseModule;

import options.AppOptions;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.registry.ComponentRegistry;

import app.navigation.actions.AppStartupListener;

import status.InitStatus;

import com.pixplicity.easyprefs.library.Prefs;

import app.util.AdConfigs;
import app.util.CacheFiles;

import variants.VariantAction;

import wrappers.Wrapper;

public class MainApplication extends Application {

    /**
     * Static, so the whole process shares one registry; onCreate registers the modules, so a
     * lookup made before onCreate runs finds none of them.
     */
    public static final ComponentRegistry services = new ComponentRegistry();

    @Override
    public void attachBaseContext(final Context base) {
        // The context is wrapped before it reaches super, so the base the application keeps is
        // LocaleHelper's wrapper; MultiDex.install follows because it needs the attached base
        // context.
        super.attachBaseContext(LocaleHelper.wrap(base));
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super, so LocaleHelper.reapply acts on the configuration the framework has
        // already applied.
        LocaleHelper.reapply(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        new CacheModule(this).register(services);
        new ImageLoaderModule(this).register(services);
        // The provider is stored directly under the key
        // "com.fasterxml.jackson.databind.ObjectMapper" instead of through a module's register
        // call.
        services.providers.put(ObjectMapper.class.getName(), MapperProvider.instance);
        new OkHttpModule(this).register(services);
        new NetworkModule(this).register(services);
        new DatabaseModule(this).register(services);

        final String dsn = getString(R.string.sentry_dsn);
        // Sentry starts only when the DSN resource is non-empty; with an empty string crash
        // reporting stays off.
        if (!TextUtils.isEmpty(dsn)) {
            SentryAndroid.init(this, new SentryConfig(dsn, 2));
        }

        // Both mobile-ffmpeg callbacks are routed to the shared MediaCallbacks instances.
        Config.enableLogCallback(MediaCallbacks.LOG);
        Config.enableStatisticsCallback(MediaCallbacks.LISTENER);

        // Initialize Fresco with the registered pipeline config; without one it builds the default.
        Fresco.initialize(this, services.get(ImagePipelineConfig.class));
        loadAdMob();

        final Resources res = getResources();
        // The integer resource picks the emoji provider: values 1, 2 and 3 have their own cases,
        // and any other value, 0 included, falls to the default.
        final int variant = res.getInteger(R.integer.emoji_variant);
        switch (variant) {
            case 1: EmojiManager.install(new VariantAction(10)); break;
            case 2: EmojiManager.install(new VariantAction(9)); break;
            case 3: EmojiManager.install(new Action(11)); break;
            default: EmojiManager.install(new VariantAction(11)); break;
        }

        boolean locations = res.getBoolean(R.bool.locations_enabled);
        // Places is initialized only when the boolean resource is true, and the API key is read
        // only in that case.
        if (locations) {
            Places.initialize(this, getString(R.string.locations_api_key));
        }
        String prefsName = "";
        if (TextUtils.isEmpty(prefsName)) {
            prefsName = getPackageName();
        }
        // The name is always the package name plus "_preferences", for example
        // "com.rendarix.janu_status_preferences". This matches the name Android uses for default
        // shared preferences.
        prefsName = prefsName + "_" + "preferences";
        // Builds the EasyPrefs store in private mode under the name computed above, so later Prefs
        // calls read and write that file.
        new Prefs.Builder().setContext(this).setMode(MODE_PRIVATE).setPrefsName(prefsName).build();

        // Notification channels exist only on API 26 and later, so this block is skipped on older
        // devices. Creating a channel whose id already exists does not recreate it, so running
        // this on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = getString(R.string.notification_channel_id);
            final String channelName = getString(R.string.notification_channel_name);
            final NotificationChannel channel = new NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(this, R.color.colorPrimary));
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        // Delete cached .gif, .png and .mp4 files older than the cutoff.
        final Context appContext = getApplicationContext();
        // A file must pass all three filters: it has to be modified at or before
        // CacheFiles.cutoffTime and end in one of the suffixes, ignoring case. For example, an old
        // "clip.MP4" is deleted, while an old "note.txt" or a new "a.png" is kept.
        final IOFileFilter expiredFilter = FileFilterUtils.and(new IOFileFilter[]{
                TrueFileFilter.INSTANCE,
                new AgeFileFilter(CacheFiles.cutoffTime),
                new OrFileFilter(FileFilterUtils.toList(new IOFileFilter[]{
                        new SuffixFileFilter(".gif", IOCase.INSENSITIVE),
                        new SuffixFileFilter(".png", IOCase.INSENSITIVE),
                        new SuffixFileFilter(".mp4", IOCase.INSENSITIVE)
                }))
        });
        final File cacheDir = appContext.getCacheDir();
        // If the cache directory is not a directory, onCreate throws here and none of the ad setup
        // below runs.
        if (!cacheDir.isDirectory()) {
            throw new IllegalArgumentException("Parameter 'directory' is not a directory: " + cacheDir);
        }
        // Directories are rejected so that only plain files are collected for deletion.
        final IOFileFilter fileFilter = FileFilterUtils.and(new IOFileFilter[]{expiredFilter, new NotFileFilter(DirectoryFileFilter.INSTANCE)});
        final Collection<File> expired = new LinkedList<>();
        // Passing FalseFileFilter as the directory filter stops listFiles from descending, so only
        // files directly inside the cache directory are checked; OR-ing with FalseFileFilter
        // leaves fileFilter's result unchanged.
        expired.addAll(FileUtils.listFiles(cacheDir, new OrFileFilter(FileFilterUtils.toList(new IOFileFilter[]{fileFilter, FalseFileFilter.INSTANCE})), FalseFileFilter.INSTANCE));
        if (!expired.isEmpty()) {
            for (File file : expired) {
                // deleteQuietly swallows failures, so a file that cannot be deleted neither throws
                // nor stops the loop.
                FileUtils.deleteQuietly(file);
            }
        }

        // Each AdColony entry's unit becomes one zone id, kept in list order.
        final ArrayList<Advertisement> adColony = (ArrayList<Advertisement>) AdConfigs.listAdsByLocation("adcolony");
        // The label lets the two "Ignoring call" cases leave the whole AdColony block with break
        // configure and go on to the Facebook setup.
        configure:
        if (!adColony.isEmpty()) {
            final int size = adColony.size();
            String[] zones = new String[size];
            for (int i = 0; i < size; i++) {
                zones[i] = adColony.get(i).unit;
            }
            final String appId = getString(R.string.adcolony_app_id);
            // When RetryGate reports a throttle, only the log line is written and nothing is
            // configured.
            if (RetryGate.isThrottled(0, null)) {
                com.adcolony.sdk.AdColonyLog.log(0, 1,
                        "Cannot configure AdColony; configuration mechanism requires 5 seconds between attempts.",
                        false);
            } else {
                // Looper.prepare throws if the thread already has a looper, so it is called only
                // when none exists.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                final AppOptions options = new AppOptions(5);
                // The repeat checks run only when j_2.f() is true and b1_2.m returns false for
                // "reconfigurable"; otherwise configuration goes straight on.
                if (com.adcolony.sdk.j_2.f() && !b1_2.m((JsonDict) com.adcolony.sdk.j_2.d().s().F, "reconfigurable")) {
                    final u_2 controller = com.adcolony.sdk.j_2.d();
                    // An app id that differs from the stored one ends the block without
                    // configuring.
                    if (!((String) controller.s().a).equals(appId)) {
                        com.adcolony.sdk.AdColonyLog.log(0, 1,
                                "Ignoring call to AdColony.configure() as the app id does not match what was used during the initial configuration.",
                                false);
                        break configure;
                    }
                    final String[] previousZones = (String[]) controller.s().b;
                    boolean sameZones;
                    // Zones are compared as sets by sorting both arrays in place: new {"b","a"}
                    // against previous {"a","b"} counts as the same and is ignored. A null or
                    // different-length previous array counts as different. The sort also leaves
                    // zones in sorted order for every step below.
                    if (previousZones != null && size == previousZones.length) {
                        Arrays.sort(zones);
                        Arrays.sort(previousZones);
                        sameZones = Arrays.equals(zones, previousZones);
                    } else {
                        sameZones = false;
                    }
                    if (sameZones) {
                        com.adcolony.sdk.AdColonyLog.log(0, 1,
                                "Ignoring call to AdColony.configure() as the same zone ids were used during the previous configuration.",
                                false);
                        break configure;
                    }
                }
                final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss:SSS", Locale.US);
                format.format(new Date(System.currentTimeMillis()));
                // allEmpty stays true only if every zone is null or "". {"", null} leads to the
                // error log, while {"", "z1"} goes on.
                boolean allEmpty = true;
                for (int i = 0; i < size; i++) {
                    if (zones[i] != null && !zones[i].equals("")) {
                        allEmpty = false;
                    }
                }
                // Configuration needs a non-empty app id and at least one non-empty zone.
                if (!appId.equals("") && !allEmpty) {
                    com.adcolony.sdk.j_2.c = true;
                    options.setAppId(appId);
                    options.setZoneIds(zones);
                    com.adcolony.sdk.j_2.b(this, options, false);
                    // The AppInfo file path is built from the directory returned by
                    // j_2.d().b().b() plus "/adc3/AppInfo".
                    final String appInfoPath = com.adcolony.sdk.j_2.d().b().b() + "/adc3/AppInfo";
                    JsonDict stored = new JsonDict();
                    // When the file is absent, stored stays an empty JsonDict, so
                    // optString("appId") gives "". That cannot equal the non-empty appId here, so
                    // the else branch starts a fresh list.
                    if (new File(appInfoPath).exists()) {
                        stored = b1_2.r(appInfoPath);
                    }
                    final JsonDict appInfo = new JsonDict();
                    // With the same app id, the stored zones are kept and each new zone is
                    // appended only if it is not already there. Stored ["a"] plus zones ["a","b"]
                    // gives ["a","b"], and a duplicate inside zones is skipped once its first copy
                    // has been added.
                    if (stored.optString("appId").equals(appId)) {
                        // Merge the new zone ids into the stored ones.
                        final JsonList zoneIds = b1_2.d(stored, "zoneIds");
                        for (int i = 0; i < size; i++) {
                            final String zone = zones[i];
                            boolean found = false;
                            // The scan holds the lock on the underlying array; the put that
                            // follows happens after the lock is released.
                            synchronized (zoneIds.array) {
                                for (int j = 0; j < zoneIds.array.length(); j++) {
                                    if (zoneIds.getString(j).equals(zone)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (!found) {
                                zoneIds.put(zone);
                            }
                        }
                        b1_2.h(appInfo, "zoneIds", zoneIds);
                        b1_2.i(appInfo, "appId", appId);
                    } else {
                        // A different or missing stored app id discards the old zones; every
                        // current zone is written as-is, duplicates included.
                        final JsonList zoneIds = b1_2.c();
                        for (int i = 0; i < size; i++) {
                            zoneIds.put(zones[i]);
                        }
                        b1_2.h(appInfo, "zoneIds", zoneIds);
                        b1_2.i(appInfo, "appId", appId);
                    }
                    // The written dictionary holds only the appId and zoneIds keys and replaces
                    // whatever the file held before.
                    b1_2.t(appInfo, appInfoPath);
                } else {
                    com.adcolony.sdk.AdColonyLog.log(0, 0,
                            "AdColony.configure() called with an empty app or zone id String.", false);
                }
            }
        }
        final ArrayList<Advertisement> facebook = (ArrayList<Advertisement>) AdConfigs.listAdsByLocation("facebook");
        // Audience Network starts only when at least one Facebook entry exists, and a test device
        // is added only when its resource is non-empty.
        if (!facebook.isEmpty()) {
            AudienceNetworkAds.initialize(this);
            final String testDevId = getString(R.string.facebook_test_device_id);
            if (!TextUtils.isEmpty(testDevId)) {
                AdSettings.addTestDevice(testDevId);
            }
        }
        final ArrayList<Advertisement> mopub = (ArrayList<Advertisement>) AdConfigs.listAdsByLocation("mopub");
        if (!mopub.isEmpty()) {
            final Advertisement ad = mopub.get(0);
        }
    }

    /**
     * Starts ads setup or joins setup already in progress, delivering the result to
     * AppStartupListener.INSTANCE. All state checks happen under holder.lock: if setup is in
     * progress, the listener is queued; if it is finished, the listener gets the status
     * immediately; otherwise this call starts setup.
     */
    private void loadAdMob() {
        final AppStartupListener listener = AppStartupListener.INSTANCE;
        final ServiceHolder holder = ServiceHolder.getInstance();
        synchronized (holder.lock) {
            if (holder.initializing) {
                ServiceHolder.getInstance().listeners.add(listener);
            } else if (holder.initialized) {
                InitStatus status;
                // Re-entering the same monitor is allowed in Java, so the nested synchronized does
                // not block.
                synchronized (holder.lock) {
                    Checks.checkState(holder.service != null,
                            "MobileAds.initialize() must be called prior to getting initialization status.");
                    try {
                        status = holder.status;
                        // A cached status is preferred; otherwise one is built from the service's
                        // adapter status. A RemoteException makes the listener receive null.
                        if (status == null) {
                            status = ServiceHolder.toStatus(holder.service.getAdapterStatus());
                        }
                    } catch (final RemoteException e) {
                        status = null;
                    }
                }
                // The listener is called while holder.lock is still held.
                listener.onEvent(status);
            } else {
                // The flag is set before setup so that a concurrent call takes the queuing branch
                // instead of starting a second setup.
                holder.initializing = true;
                ServiceHolder.getInstance().listeners.add(listener);
                try {
                    // The settings store is created on the first call only; later calls reuse it.
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore(7);
                    }
                    SettingsStore.instance.load(this, null);
                    holder.bind(this);
                    // These calls dereference holder.service, which is used only after bind(this).
                    holder.service.setInitCallback(holder.new InitCallback(null));
                    holder.service.setAdapterFactory(new AdapterFactory());
                    holder.service.initialize();
                    final AdsService service = holder.service;
                    final ContextTask task = new ContextTask(holder, this);
                    service.submit(null, new Wrapper<>(task));
                    AdsPolicy.init(this);
                    final Setting<Boolean> flag = AdsPolicy.INIT_STATUS_FLAG;
                    // The local status is posted only when the flag's value is false and the
                    // version string does not end in "0". For example, "1.2.1" posts PostInitTask
                    // to the main handler, while "20.0" does not.
                    if (!AdsSettings.instance.values.get(flag).booleanValue() && !holder.getVersionString().endsWith("0")) {
                        holder.status = new LocalStatus(holder);
                        Threads.mainHandler.post(new PostInitTask(holder, listener));
                    }
                } catch (final RemoteException ignored) {
                }
            }
        }
    }
}
