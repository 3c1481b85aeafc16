package app.factory;

import android.content.Context;

import app.ads.NativeAdLoader;
import app.nativeads.AdmobNativeAdLoader;
import app.nativeads.CustomNativeAdLoader;
import app.nativeads.FacebookNativeAdLoader;

import com.rendarix.janu_status.data.models.Advertisement;

/** Makes the native ads of an advertisement by its network, and starts loading count of them. */
public final class AdLoaderFactory {

    private AdLoaderFactory() {
    }

    /** Null for a network that has no native ads. */
    public static NativeAdLoader create(Context context, Advertisement advertisement, int count) {
        if ("admob".equals(advertisement.network)) {
            return new AdmobNativeAdLoader(context, advertisement, count);
        }
        if ("facebook".equals(advertisement.network)) {
            return new FacebookNativeAdLoader(context, advertisement, count);
        }
        if ("custom".equals(advertisement.network)) {
            return new CustomNativeAdLoader(advertisement);
        }
        return null;
    }
}
