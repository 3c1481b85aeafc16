// Stand-in for the Facebook SDK's AccessToken (not served): g = setCurrentAccessToken, c = whether a
// current token is active.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static void g(AccessToken token) {
        current = token;
    }

    public static boolean c() {
        return current != null;
    }
}
