// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
package com.adcolony.sdk;

import app.view.bridge.AdListener;

public final class b_2 {
    public static void a(Object interstitial) {
    }

    public static void h(Object interstitial, AdListener listener) {
    }
}
