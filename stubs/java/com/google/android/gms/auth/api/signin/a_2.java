// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, not served), under the machine-made
// name the recovered login code uses: a = the context, d = the options, e() = how sign-in is done here
// (2: through the sign-in screen, SignInHubActivity).
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class a_2 {
    public final Context a;
    public final GoogleSignInOptions d;

    public a_2(Context context, GoogleSignInOptions options) {
        this.a = context.getApplicationContext();
        this.d = options;
    }

    public int e() {
        return 2;
    }
}
