/*
 * Loads an ad through a wrapped adapter, either returning it, which can fail with load or render
 * errors, or returning nothing.
 */
package ads.bridge;

public interface AdapterAdLoader<AdT, AdapterT, ListenerT extends AdListenerBase> {
    AdT loadAd(AdRequestContext request, AdConfig config, AdapterWrapper<AdapterT, ListenerT> adapter) throws AdLoadException, AdRenderException;

    void loadAdWithListener(AdRequestContext request, AdConfig config, AdapterWrapper<AdapterT, ListenerT> adapter) throws AdLoadException;
}
