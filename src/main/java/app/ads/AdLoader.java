package app.ads;

/** Holds the banner callback (ads.BannerAd.BannerListener) under the name MainActivityObserver uses. */
public final class AdLoader {

    private AdLoader() {
    }

    public interface BannerListener extends ads.BannerAd.BannerListener {
    }
}
