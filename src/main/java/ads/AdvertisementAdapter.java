package ads;

import com.rendarix.janu_status.data.models.Advertisement;

/** The banner slot (BannerAd) under the name SearchFragment uses. */
public class AdvertisementAdapter extends BannerAd {

    public AdvertisementAdapter(Advertisement advertisement) {
        super(advertisement);
    }
}
