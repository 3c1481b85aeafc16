// Stand-in for the Audience Network SDK, which is not served: ads are not rebuilt here.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
