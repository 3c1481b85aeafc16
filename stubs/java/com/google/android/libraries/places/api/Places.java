// Stand-in for the Places SDK, which is not served; only the members this project calls.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    public static void initialize(Context context, String apiKey) {
    }
}
