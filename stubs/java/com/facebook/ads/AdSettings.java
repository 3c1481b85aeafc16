// Stand-in for the Audience Network SDK, which is not served: ads are not rebuilt here.
package com.facebook.ads;

public final class AdSettings {
    public static void addTestDevice(String deviceId) {
    }
}
