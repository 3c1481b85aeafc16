// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package com.google.android.gms.internal.ads;

public class uc_2 {
    public sc_2 G() {
        return new sc_2();
    }

    public static void E(uc_2 message, String value) {
    }

    public static class a_2 {
        public uc_2 b;
        public boolean c;

        public void p() {
        }

        public hc_2 t() {
            return new hc_2();
        }

        public void q(hc_2.b_2 value) {
        }

        public void r(sc_2.a_2 value) {
        }
    }
}
