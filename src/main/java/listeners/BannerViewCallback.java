package listeners;

import android.view.View;

import ads.BannerAd;

import app.listeners.ViewStateObserver;

/**
 * Puts a loaded banner into the R.id.banner layout of a screen's view. The work is
 * ViewStateObserver's; kind picks its branch (3 is NewsFragment's).
 */
public final class BannerViewCallback implements BannerAd.BannerListener {

    public final ViewStateObserver observer;

    public BannerViewCallback(View view, int kind) {
        this.observer = new ViewStateObserver(view, kind);
    }

    @Override
    public void onBannerLoaded(View ad) {
        observer.showBanner(ad);
    }
}
