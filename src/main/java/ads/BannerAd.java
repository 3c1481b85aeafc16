package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.rendarix.janu_status.data.models.Advertisement;

/**
 * One banner slot from the ads config. The advertisement's network picks what is loaded: an AdMob
 * or Audience Network banner for its unit, or the server's own ("custom") image that opens its
 * link. The listener gets the view once there is an ad to show; a banner that fails to load is
 * never handed on, so the slot stays empty.
 */
public class BannerAd {

    public interface BannerListener {
        void onBannerLoaded(View ad);
    }

    public final Advertisement advertisement;

    public BannerAd(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void load(Context context, final BannerListener listener) {
        if ("admob".equals(advertisement.network)) {
            final AdView view = new AdView(context);
            view.setAdSize(AdSize.BANNER);
            view.setAdUnitId(advertisement.unit);
            view.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    listener.onBannerLoaded(view);
                }
            });
            view.loadAd(new AdRequest.Builder().build());
        } else if ("facebook".equals(advertisement.network)) {
            final com.facebook.ads.AdView view = new com.facebook.ads.AdView(context, advertisement.unit,
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            view.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    listener.onBannerLoaded(view);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            view.loadAd();
        } else if ("custom".equals(advertisement.network)) {
            listener.onBannerLoaded(createImage(context, advertisement));
        }
    }

    /** The same as load. */
    public void show(Context context, BannerListener listener) {
        load(context, listener);
    }

    /** The server's own ad: its image, full width, opening its link when tapped. */
    public static View createImage(final Context context, final Advertisement advertisement) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setAdjustViewBounds(true);
        Glide.with(context).load(advertisement.image).into(image);
        if (!TextUtils.isEmpty(advertisement.link)) {
            image.setOnClickListener(v -> context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(advertisement.link))));
        }
        return image;
    }
}
