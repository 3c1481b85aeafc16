// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads, not served).
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;

    public LoadAdError(int code, String message) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
