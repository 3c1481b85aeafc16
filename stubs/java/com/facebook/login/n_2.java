// Stand-in for the Facebook SDK's LoginManager (not served), under the machine-made name the recovered
// login code uses: a() = the instance, b = whether a permission is a publish one, fields a = behaviour,
// b = audience, c = its preferences, d = the auth type, c(...) = logs a finished login (nothing is sent).
// A sign-in result (from FacebookActivity) ends in onActivityResult: the access token it carries becomes
// the current one and goes to the registered callback; without one the callback hears "cancelled".
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import java.util.Map;

public class n_2 {
    private static n_2 instance;

    public final h_2 a = h_2.NATIVE_WITH_FALLBACK;
    public final com.facebook.login.a_2 b = com.facebook.login.a_2.FRIENDS;
    public final SharedPreferences c;
    public final String d = "rerequest";

    n_2() {
        com.facebook.internal.z_2.e();
        c = com.facebook.d_2.i.getSharedPreferences("com.facebook.loginManager", Context.MODE_PRIVATE);
    }

    public static synchronized n_2 a() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public static boolean b(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage")
                || "ads_management".equals(permission) || "create_event".equals(permission) || "rsvp_event".equals(permission));
    }

    public void c(Activity activity, LoginClient.Result.b_2 code, Map<String, String> loggingExtras, Exception error,
            boolean wasLoginActivityTried, LoginClient.Request request) {
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode != Activity.RESULT_OK || token == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        AccessToken accessToken = new AccessToken(token);
        AccessToken.g(accessToken);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }

    /** The login logger holder: a = the logger for a context. */
    public static final class a_2 {
        public static j_2 a(Context context) {
            return context == null ? null : new j_2();
        }
    }
}
