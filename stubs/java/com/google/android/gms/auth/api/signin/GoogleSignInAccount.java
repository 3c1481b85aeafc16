// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth, not served).
package com.google.android.gms.auth.api.signin;

/**
 * Holds only a sign-in's ID token and email.
 */
public final class GoogleSignInAccount {
    private final String idToken;
    private final String email;

    public GoogleSignInAccount(String idToken, String email) {
        this.idToken = idToken;
        this.email = email;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }
}
