// Stand-in for the Facebook SDK's LoginLogger (not served): facebookVersion = the Facebook app's version
// (unknown here), newAuthorizationLoggingBundle = the extras of a login event.
package com.facebook.login;

import android.os.Bundle;

public final class LoginLogger {
    public final com.facebook.appevents.InternalAppEventsLogger appEventsLogger = new com.facebook.appevents.InternalAppEventsLogger();
    public final String facebookVersion = null;

    public static Bundle newAuthorizationLoggingBundle(String authId) {
        Bundle bundle = new Bundle();
        bundle.putString("0_auth_logger_id", authId);
        return bundle;
    }
}
