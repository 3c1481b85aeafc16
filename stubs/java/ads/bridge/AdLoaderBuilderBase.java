// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzaeh;
import com.google.android.gms.internal.ads.zzajt;
import com.google.android.gms.internal.ads.zzvs;

public abstract class AdLoaderBuilderBase {
    public abstract AdLoaderBinder createBuilder();

    public abstract void setListener(AdListenerBinder listener);

    public abstract void setUnifiedNativeListener(UnifiedNativeListener listener);

    public abstract void setBannerListener(BannerLoadListener listener, zzvs size);

    public abstract void addCustomTemplateListeners(String templateId, CustomTemplateListener listener, CustomClickListener clickListener);

    public abstract void setPublisherAdViewOptions(PublisherAdViewOptions options);

    public abstract void setAppInstallListener(AppInstallListener listener);

    public abstract void setPublisherViewListener(PublisherViewListener listener);

    public abstract void setNativeOptions(zzaeh options);

    public abstract void setCorrelator(CorrelatorBinder correlator);

    public abstract void setContentAdListener(ContentAdListener listener);

    public abstract void setAdManagerAdViewOptions(AdManagerAdViewOptions options);

    public abstract void setMediaOptions(zzajt options);
}
