// Stand-in for the Facebook SDK's LoginLogger (not served), under the machine-made name the recovered
// login code uses: a = the events logger, c = the Facebook app's version (unknown here), b = the extras of
// a login event.
package com.facebook.login;

import android.os.Bundle;

public final class j_2 {
    public final com.facebook.appevents.w_2 a = new com.facebook.appevents.w_2();
    public final String c = null;

    public static Bundle b(String authId) {
        Bundle bundle = new Bundle();
        bundle.putString("0_auth_logger_id", authId);
        return bundle;
    }
}
