// Stand-in for the Facebook SDK's AccessToken (not served).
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

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /**
     * Any stored token counts as active in this stub, while the SDK also requires it to be
     * unexpired.
     */
    public static boolean isCurrentAccessTokenActive() {
        return current != null;
    }
}
