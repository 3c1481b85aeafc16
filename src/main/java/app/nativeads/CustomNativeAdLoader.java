package app.nativeads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ads.BannerAd;

import app.ads.NativeAdLoader;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Advertisement;

/** The server's own native ad: its image, opening its link. The config holds all of it, so it is loaded at once. */
public class CustomNativeAdLoader extends NativeAdLoader {

    public CustomNativeAdLoader(Advertisement advertisement) {
        super(advertisement, 0);
        state.setValue(LoadState.LOADED);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return BannerAd.createImage(inflater.getContext(), advertisement);
    }
}
