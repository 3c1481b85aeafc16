/*
 * Ad loader builder stub that keeps only the ad listener and discards every other option it is
 * given. Each other setter has an empty body, so templates, options, correlators and format
 * listeners set on it have no effect. createBuilder passes this instance to a new EmptyAdLoader,
 * so the loader can reach whatever listener was stored here at any later time.
 */
package ads.bridge;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzaeh;
import com.google.android.gms.internal.ads.zzajt;
import com.google.android.gms.internal.ads.zzvs;

public final class EmptyAdServiceStub extends AdLoaderBuilderBase
{
    /**
     * Set only through setListener; stays null until then, and a later call replaces the earlier
     * listener.
     */
    public AdListenerBinder listener;
    
    @Override
    public final AdLoaderBinder createBuilder() {
        return new EmptyAdLoader(this, null);
    }
    
    @Override
    public final void setListener(final AdListenerBinder listener) {
        this.listener = listener;
    }
    
    @Override
    public final void setUnifiedNativeListener(final UnifiedNativeListener unifiedListener) {
    }
    
    @Override
    public final void setBannerListener(final BannerLoadListener bannerListener, final zzvs adSize) {
    }
    
    @Override
    public final void addCustomTemplateListeners(final String templateId, final CustomTemplateListener templateListener, final CustomClickListener clickListener) {
    }
    
    @Override
    public final void setPublisherAdViewOptions(final PublisherAdViewOptions publisherAdViewOptions) {
    }
    
    @Override
    public final void setAppInstallListener(final AppInstallListener appInstallListener) {
    }
    
    @Override
    public final void setPublisherViewListener(final PublisherViewListener viewListener) {
    }
    
    @Override
    public final void setNativeOptions(final zzaeh nativeOptions) {
    }
    
    @Override
    public final void setCorrelator(final CorrelatorBinder correlator) {
    }
    
    @Override
    public final void setContentAdListener(final ContentAdListener contentAdListener) {
    }
    
    @Override
    public final void setAdManagerAdViewOptions(final AdManagerAdViewOptions adManagerAdViewOptions) {
    }
    
    @Override
    public final void setMediaOptions(final zzajt mediaOptions) {
    }
}
