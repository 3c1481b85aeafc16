// Stand-in for the Facebook SDK's LoginManager result callback (not served): hands a login result with no
// registered callback to the manager.
package com.facebook.login;

import android.content.Intent;

public final class LoginManagerCallback implements com.facebook.internal.CallbackManagerImpl.Callback {
    private final LoginManager manager;

    public LoginManagerCallback(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return manager.onActivityResult(resultCode, data, null);
    }
}
