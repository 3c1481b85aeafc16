// Stand-in for Google Mobile Ads' AdLoader (play-services-ads, not served): native ad loads never fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAds(AdRequest request, int count) {
        if (listener != null) {
            MobileAds.noFill(listener::onAdFailedToLoad);
        }
    }

    public static final class Builder {
        private AdListener listener;

        public Builder(Context context, String unitId) {
        }

        /**
         * The listener is dropped here; the SDK calls it with each loaded ad.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener loaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
