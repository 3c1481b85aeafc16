package app.ads;

import com.rendarix.janu_status.data.models.Advertisement;

/** The banner slot (ads.BannerAd) under the name DiscoverFragment uses. */
public class BannerAd extends ads.BannerAd {

    public BannerAd(Advertisement advertisement) {
        super(advertisement);
    }
}
