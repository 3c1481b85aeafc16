// Stand-in for Google Mobile Ads' MobileAds (play-services-ads, not served): starting it succeeds; its ads
// never fill (see AdView, InterstitialAd, AdLoader).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
            }));
        }
    }

    /** Every ad request answers "no fill" (error code 3), on the main thread. */
    static void noFill(AdLoadFailure failure) {
        new Handler(Looper.getMainLooper()).post(() -> failure.failed(new LoadAdError(3, "No ad to show.")));
    }

    interface AdLoadFailure {
        void failed(LoadAdError error);
    }
}
