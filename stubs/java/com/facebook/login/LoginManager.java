// Stand-in for the Facebook SDK's LoginManager (not served) under its own name: the same manager as n_2,
// with the calls the app's own screens make.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager extends n_2 {

    public static LoginManager getInstance() {
        return (LoginManager) a();
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((com.facebook.internal.d_2) callbackManager).a(LoginClient.k(), (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    public void logOut() {
        AccessToken.g(null);
    }
}
