// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
package com.adcolony.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import java.util.concurrent.ExecutorService;

public final class s0_2 {
    public static ExecutorService a;

    /** Hands the intent to the system; the stand-in starts nothing. */
    public static boolean f(Intent intent) {
        return false;
    }

    /** Parses a color string; unparsable text gives black. */
    public static int z(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    public static boolean q(Runnable runnable) {
        return false;
    }

    public static boolean x(String value) {
        return value != null && value.length() <= 128;
    }

    public static String n(Context context, String key) {
        return r(context).getString(key, null);
    }

    public static SharedPreferences r(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
