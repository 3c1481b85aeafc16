// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package com.google.android.gms.internal.ads;

public enum qb_2 {
    UNKNOWN, UNSUPPORTED, ARM7, X86, ARM64, X86_64
}
