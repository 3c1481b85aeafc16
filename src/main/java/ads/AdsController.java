package ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.runner.TaskRunner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rendarix.janu_status.data.models.Advertisement;

/**
 * One interstitial from the ads config. A "custom" one (the server's own image and link) is shown
 * by InterstitialAdActivity. An AdMob or Audience Network one is loaded ahead: prepareShow hands
 * back the show of the ad loaded since the last call, if any, and loads the next one.
 */
public class AdsController {

    public final Advertisement advertisement;
    /** The same advertisement, under the name TaskRunner reads it by. */
    public final Advertisement ad;

    private InterstitialAd admob;
    private com.facebook.ads.InterstitialAd facebook;

    public AdsController(Advertisement advertisement) {
        this.advertisement = advertisement;
        this.ad = advertisement;
    }

    /** What to run to show the ad now, or null when there is none to show. */
    public Runnable prepareShow(final Activity activity) {
        if ("custom".equals(advertisement.network)) {
            return new TaskRunner(this, activity);
        }

        if ("admob".equals(advertisement.network)) {
            final InterstitialAd loaded = admob;
            admob = null;
            InterstitialAd.load(activity, advertisement.unit, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            admob = ad;
                        }
                    });
            return loaded == null ? null : () -> loaded.show(activity);
        }

        if ("facebook".equals(advertisement.network)) {
            com.facebook.ads.InterstitialAd loaded = null;
            if (facebook != null && facebook.isAdLoaded()) {
                loaded = facebook;
                facebook = null;
            }
            if (facebook == null) {
                facebook = new com.facebook.ads.InterstitialAd(activity, advertisement.unit);
                facebook.loadAd();
            }
            return loaded == null ? null : loaded::show;
        }

        return null;
    }
}
