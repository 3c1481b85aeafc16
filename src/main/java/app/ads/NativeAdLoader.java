package app.ads;

import com.rendarix.janu_status.data.models.Advertisement;

import nativeads.NativeAd;

/** The native ads AdLoaderFactory makes; an ad network's ads are laid out in layoutId. */
public abstract class NativeAdLoader extends NativeAd {

    public int layoutId;

    protected NativeAdLoader(Advertisement advertisement, int layoutId) {
        super(advertisement);
        this.layoutId = layoutId;
    }
}
