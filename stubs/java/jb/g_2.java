// Stand-in for a Google Sign-In internal (play-services-auth, not served), under the machine-made name the
// recovered login code uses: a(context, options) = the intent that opens the sign-in screen; the field a =
// its logger (nothing is written).
package jb;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class g_2 {
    public static final Logger a = new Logger();

    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setClass(context, SignInHubActivity.class);
        return intent;
    }

    public static final class Logger {
        public void a(String message) {
        }
    }
}
