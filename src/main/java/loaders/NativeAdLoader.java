/*
 * Forwards unchanged to AdLoaderFactory.create; the class keeps no state and cannot be
 * instantiated.
 */
package loaders;

import android.content.Context;

import app.factory.AdLoaderFactory;

import com.rendarix.janu_status.data.models.Advertisement;

import nativeads.NativeAd;

/** AdLoaderFactory under the name NewsFragment uses. */
public final class NativeAdLoader {

    private NativeAdLoader() {
    }

    public static NativeAd load(Context context, Advertisement advertisement, int count) {
        // The count is passed on as given.
        return AdLoaderFactory.create(context, advertisement, count);
    }
}
