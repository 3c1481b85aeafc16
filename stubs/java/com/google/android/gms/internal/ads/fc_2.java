// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package com.google.android.gms.internal.ads;

public interface fc_2 {
    void h(uc_2.a_2 request);
}
