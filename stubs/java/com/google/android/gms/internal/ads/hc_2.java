// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package com.google.android.gms.internal.ads;

public class hc_2 {
    public b_2 v() {
        return new b_2();
    }

    public static void x(hc_2 message, a_2 info) {
    }

    public static class a_2 {
    }

    public static class b_2 {
        public hc_2 b;
        public boolean c;

        public void p() {
        }
    }
}
