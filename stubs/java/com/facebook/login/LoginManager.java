// Stand-in for the Facebook SDK's LoginManager (not served): logCompleteLogin logs a finished login
// (nothing is sent).
// A sign-in result (from FacebookActivity) ends in onActivityResult: the access token it carries becomes
// the current one and goes to the registered callback; without one the callback hears "cancelled".
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Map;

public class LoginManager {
    private static LoginManager instance;

    public final LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    public final DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    public final SharedPreferences sharedPreferences;
    public final String authType = "rerequest";

    LoginManager() {
        com.facebook.internal.Validate.sdkInitialized();
        sharedPreferences = com.facebook.FacebookSdk.applicationContext.getSharedPreferences("com.facebook.loginManager", Context.MODE_PRIVATE);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public static boolean isPublishPermission(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage")
                || "ads_management".equals(permission) || "create_event".equals(permission) || "rsvp_event".equals(permission));
    }

    public void logCompleteLogin(Activity activity, LoginClient.Result.Code code, Map<String, String> loggingExtras, Exception error,
            boolean wasLoginActivityTried, LoginClient.Request request) {
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data == null ? null : data.getStringExtra("access_token");
        // RESULT_OK without a token counts as cancel here; the SDK calls onError instead.
        if (resultCode != Activity.RESULT_OK || token == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        AccessToken accessToken = new AccessToken(token);
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((com.facebook.internal.CallbackManagerImpl) callbackManager).registerCallback(LoginClient.getLoginRequestCode(), (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    public void logOut() {
        // Only the token is cleared here; the SDK's logOut also clears the current profile.
        AccessToken.setCurrentAccessToken(null);
    }

    /** The login logger holder: getLogger = the logger for a context. */
    public static final class LoginLoggerHolder {
        public static LoginLogger getLogger(Context context) {
            // Gives a new logger per call and null for a null context; the SDK caches one and uses
            // the application context.
            return context == null ? null : new LoginLogger();
        }
    }
}
