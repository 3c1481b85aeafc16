/*
 * Asks a NativeAdsManager for count Audience Network ads in the constructor and mirrors its
 * callbacks into the inherited state LiveData. createView builds a view only once the state is
 * LOADED, taking the manager's next ad and filling the headline, body and call-to-action texts of
 * the inflated layout.
 */
package app.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.NativeAdLoader;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Advertisement;

/** Audience Network native ads for the advertisement's placement; the manager hands them out in turn. */
public class FacebookNativeAdLoader extends NativeAdLoader {

    /**
     * The manager keeps the loaded ads itself; this class keeps no list of its own.
     */
    private final NativeAdsManager manager;

    public FacebookNativeAdLoader(Context context, Advertisement advertisement, int count) {
        super(advertisement, R.layout.view_native_facebook_full);
        // The placement comes from the advertisement's unit field, and count caps how many ads one
        // load asks for.
        manager = new NativeAdsManager(context, advertisement.unit, count);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Set once for the whole batch, not once for each ad.
                state.setValue(LoadState.LOADED);
            }

            @Override
            public void onAdError(AdError error) {
                // Any error sets ERROR, with no check for ads already loaded, unlike the AdMob
                // loader.
                state.setValue(LoadState.ERROR);
            }
        });
        manager.loadAds();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // The manager is asked only in the LOADED state, so before loading ends or after an error
        // no ad is taken and no view is built; a null ad from the manager also gives no view.
        NativeAd ad = state.getValue() == LoadState.LOADED ? manager.nextNativeAd() : null;
        if (ad == null) {
            return null;
        }
        // Inflated with attach false, so the caller adds the view to the parent itself.
        View view = inflater.inflate(layoutId, parent, false);
        ((TextView) view.findViewById(R.id.ad_headline)).setText(ad.getAdHeadline());
        ((TextView) view.findViewById(R.id.ad_body)).setText(ad.getAdBodyText());
        ((TextView) view.findViewById(R.id.ad_call_to_action)).setText(ad.getAdCallToAction());
        return view;
    }
}
