// Stand-in for Audience Network's AdView (audience-network-sdk, not served): a banner that never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdListener target = listener;
        if (target != null) {
            AdError.noFill(() -> target.onError(this, AdError.NO_FILL));
        }
    }
}
