// Stand-in for Google Mobile Ads' MobileAds (play-services-ads, not served): its ads never fill (see
// AdView, InterstitialAd, AdLoader).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    /** Every ad request answers "no fill" (error code 3), on the main thread. */
    static void noFill(AdLoadFailure failure) {
        new Handler(Looper.getMainLooper()).post(() -> failure.failed(new LoadAdError(3, "No ad to show.")));
    }

    interface AdLoadFailure {
        void failed(LoadAdError error);
    }
}
