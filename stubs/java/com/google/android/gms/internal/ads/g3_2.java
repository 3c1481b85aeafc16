// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package com.google.android.gms.internal.ads;

public enum g3_2 {
    OS_ARCH("os.arch");

    private final String property;

    g3_2(String property) {
        this.property = property;
    }

    public String value() {
        return System.getProperty(property);
    }
}
