package app.ads;

import android.view.View;

/** Holds the banner callback (ads.BannerAd.BannerListener) as ViewStateObserver implements it: showBanner. */
public final class AdsManager {

    private AdsManager() {
    }

    public interface BannerListener extends ads.BannerAd.BannerListener {
        void showBanner(View ad);

        @Override
        default void onBannerLoaded(View ad) {
            showBanner(ad);
        }
    }
}
