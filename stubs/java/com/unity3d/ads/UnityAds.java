// Stand-in for Unity Ads (not served): no ad is ever ready, so none is shown.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
