// Stand-in for Firebase Auth (not served). A phone code is "sent" nowhere (see
// phoneauth.VerificationTaskListener); signing in with it is refused as an invalid code, unless a test (or
// a run) has set the account it hands back in `account`; then that user signs in and its id token goes on
// to the app. phoneVerifier = the internal step that prepares a code request.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import auth.TokenResult;
import authbackend.RequestDefaults;
import core.AppInstance;
import phoneauth.InvalidCredentialsException;

public final class FirebaseAuth {
    /** The user a phone sign-in hands back; null: the code is refused. */
    public static FirebaseUser account;

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public final Requests phoneVerifier = new Requests();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public static FirebaseAuth getInstance(AppInstance app) {
        return INSTANCE;
    }

    public AuthTask<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        FirebaseUser user = account;
        if (user == null) {
            return new AuthTask<>(Tasks.forException(new InvalidCredentialsException("The sms verification code is invalid.")));
        }
        return new AuthTask<>(Tasks.forResult(new AuthResult(user)));
    }

    public Task<TokenResult> getIdToken(FirebaseUser user, boolean forceRefresh) {
        return Tasks.forResult(new TokenResult(user.idToken));
    }

    public static final class Requests {
        public AuthTask<Void> verifyPhoneNumber(FirebaseAuth auth, String phoneNumber, Activity activity, RequestDefaults defaults) {
            return new AuthTask<>(Tasks.forResult(null));
        }
    }
}
