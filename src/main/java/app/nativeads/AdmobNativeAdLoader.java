/*
 * Loads up to count AdMob native ads in the constructor and reports progress through the inherited
 * state LiveData. Each ad that arrives is kept in a list and marks the loader LOADED; an error
 * only marks ERROR while the list is still empty. createView later builds one NativeAdView per
 * call, binding the headline, body and call-to-action texts and taking the kept ads in rotation.
 */
package app.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ads.NativeAdLoader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Advertisement;

/** AdMob native ads for the advertisement's unit; the loaded ones are shown in turn. */
public class AdmobNativeAdLoader extends NativeAdLoader {

    /**
     * Filled by the load callback and read by createView; ads stay here and are reused across
     * views.
     */
    private final List<NativeAd> ads = new ArrayList<>();
    /**
     * A running counter of views built, turned into a list index by modulo.
     */
    private int next;

    public AdmobNativeAdLoader(Context context, Advertisement advertisement, int count) {
        super(advertisement, R.layout.view_native_admob_full);
        AdLoader loader = new AdLoader.Builder(context, advertisement.unit)
                .forNativeAd(ad -> {
                    // Each ad is kept as it arrives, so views can be built before the whole batch
                    // has loaded.
                    ads.add(ad);
                    state.setValue(LoadState.LOADED);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // An error after at least one ad arrived leaves the state LOADED, so the
                        // ads already kept are still shown.
                        if (ads.isEmpty()) {
                            state.setValue(LoadState.ERROR);
                        }
                    }
                })
                .build();
        // One request asks for count ads, and each one that loads comes through the forNativeAd
        // callback above.
        loader.loadAds(new AdRequest.Builder().build(), count);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // With nothing loaded no view is built, so callers must cope with a null view.
        if (ads.isEmpty()) {
            return null;
        }
        // Ads repeat in order, e.g. with 3 ads, calls take ads 0, 1, 2, then 0 again.
        NativeAd ad = ads.get(next++ % ads.size());
        NativeAdView view = new NativeAdView(inflater.getContext());
        // The layout is inflated straight into the NativeAdView with attach true, so the returned
        // view wraps it.
        View content = inflater.inflate(layoutId, view, true);
        TextView headline = content.findViewById(R.id.ad_headline);
        TextView body = content.findViewById(R.id.ad_body);
        TextView action = content.findViewById(R.id.ad_call_to_action);
        headline.setText(ad.getHeadline());
        body.setText(ad.getBody());
        action.setText(ad.getCallToAction());
        view.setHeadlineView(headline);
        view.setBodyView(body);
        view.setCallToActionView(action);
        // The ad is bound last, after its headline, body and action views are registered, so the
        // SDK can link those views to this ad.
        view.setNativeAd(ad);
        return view;
    }
}
