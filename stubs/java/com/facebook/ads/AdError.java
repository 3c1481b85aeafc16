// Stand-in for Audience Network's AdError (audience-network-sdk, not served).
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int code;

    public AdError(int code, String message) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    /** Every request answers "no fill", on the main thread. */
    static void noFill(Runnable report) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(report);
    }
}
