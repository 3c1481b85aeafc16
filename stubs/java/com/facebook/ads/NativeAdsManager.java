// Stand-in for Audience Network's NativeAdsManager (audience-network-sdk, not served): loads never fill.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    private Listener listener;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        final Listener target = listener;
        if (target != null) {
            // Every load reports no fill, unlike the SDK, which requests ads.
            AdError.noFill(() -> target.onAdError(AdError.NO_FILL));
        }
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
