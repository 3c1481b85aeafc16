// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package com.google.android.gms.internal.ads;

public class sc_2 {
    public a_2 v() {
        return new a_2();
    }

    public static void y(sc_2 message, String value) {
    }

    public static void x(sc_2 message, gd_2 value) {
    }

    public static class a_2 {
        public sc_2 b;
        public boolean c;

        public void p() {
        }
    }
}
