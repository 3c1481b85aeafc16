// Stand-in for a library session internal (Firebase Auth / Tink, not served); only the members this project calls.
package core;

import ads.bridge.AuthRequest;

import auth.AuthResultListener;
import auth.StatusCallback;

import com.google.android.gms.internal.firebase_auth_api.zzwq;

import java.security.interfaces.ECPublicKey;

public class SessionHandler {
    public SessionHandler(ECPublicKey key) {
    }

    public static void continueRequest(SessionHandler handler, StatusCallback callback, zzwq response, AuthRequest request,
            AuthResultListener listener) {
    }
}
