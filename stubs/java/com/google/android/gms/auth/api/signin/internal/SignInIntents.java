// Stand-in for a Google Sign-In internal (play-services-auth, not served): signInIntent = the intent that
// opens the sign-in screen; logger writes nothing.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInIntents {
    public static final Logger logger = new Logger();

    public static Intent signInIntent(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setClass(context, SignInHubActivity.class);
        return intent;
    }

    public static final class Logger {
        public void debug(String message) {
        }
    }
}
