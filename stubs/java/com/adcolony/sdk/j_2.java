// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
// Configuration state is kept for real: f() turns true once b(...) has run, and the controller
// then hands back the options and a storage folder under the app's files dir.
package com.adcolony.sdk;

import android.content.Context;

import app.view.bridge.MessageListener;

import options.AppOptions;

public final class j_2 {
    public static boolean c;
    public static Context a;
    private static boolean configured;
    private static final u_2 controller = new u_2();

    public static boolean f() {
        return configured;
    }

    public static u_2 d() {
        return controller;
    }

    public static void b(Context context, AppOptions options, boolean reconfigure) {
        a = context;
        controller.configure(context, options);
        configured = true;
    }

    public static void a(String type, MessageListener listener) {
    }

    public static void c(String type, MessageListener listener) {
    }

    public static void g() {
    }
}
