// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, not served): signInMode() = how
// sign-in is done here (2: through the sign-in screen, SignInHubActivity).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInIntents;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public final Context context;
    public final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public int signInMode() {
        return 2;
    }

    public Intent getSignInIntent() {
        return SignInIntents.signInIntent(context, options);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
