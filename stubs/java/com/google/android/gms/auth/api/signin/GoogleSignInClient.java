// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, not served) under its own name: the
// same client as a_2, with the calls the app's own screens make.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient extends a_2 {

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        super(context, options);
    }

    public Intent getSignInIntent() {
        return com.google.android.gms.auth.api.signin.internal.SignInIntents.signInIntent(a, d);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
