// Stand-in for Firebase Auth's FirebaseUser (not served): getApp = the app it belongs to.
package com.google.firebase.auth;

import core.AppInstance;

public final class FirebaseUser {
    final String idToken;

    public FirebaseUser(String idToken) {
        this.idToken = idToken;
    }

    public AppInstance getApp() {
        return AppInstance.getDefault();
    }
}
