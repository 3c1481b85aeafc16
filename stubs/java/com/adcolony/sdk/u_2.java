// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
package com.adcolony.sdk;

import android.content.Context;
import android.util.Log;

import app.view.bridge.MessageCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import options.AppOptions;

public class u_2 {
    public static String V;
    public final Map<String, MessageCallback> p = new HashMap<>();
    public f_2 n;
    public boolean z;
    public Object q;
    private final m_2 ads = new m_2();
    private final Storage storage = new Storage();
    private AppOptions options;

    void configure(Context context, AppOptions options) {
        this.options = options;
        this.storage.folder = context.getFilesDir();
    }

    /** The options given to the last configure, or null before it. */
    public AppOptions s() {
        return options;
    }

    public Storage b() {
        return storage;
    }

    public Clicks c() {
        return new Clicks();
    }

    public m_2 l() {
        return ads;
    }

    public Device m() {
        return new Device();
    }

    public Logger p() {
        return new Logger();
    }

    public Modules q() {
        return new Modules();
    }

    public static class Storage {
        File folder;

        /** The SDK's storage folder: the app's files dir once configured. */
        public String b() {
            return folder == null ? null : folder.getAbsolutePath();
        }

        public void d() {
        }
    }

    public static class Clicks {
        public void d(String url) {
        }
    }

    public static class Device {
        public float f() {
            return 1f;
        }
    }

    public static class Logger {
        public void e(int level, int type, String message, boolean echo) {
            Log.i("AdColony", message);
        }
    }

    public static class Modules {
        public void a(Object module) {
        }
    }
}
