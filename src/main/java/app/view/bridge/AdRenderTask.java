/*
 * Runnable that builds an f_2 handle from the stored context, message and listener. Under the
 * controller's g lock, it moves the request for adId out of the controller's e map and into its f
 * map. If adId is no longer in e, it returns before the listener hears anything. Otherwise it
 * gives the listener's adBinder to the handle and then clears that binder. It finally reports the
 * handle through onRequestFilled.
 */
package app.view.bridge;

import android.content.Context;

public class AdRenderTask implements Runnable {
    public final AdRequestListener listener;
    public final String adId;
    public final com.adcolony.sdk.m_2 controller;
    public final Context context;
    public final com.adcolony.sdk.r_2 message;

    public AdRenderTask(com.adcolony.sdk.m_2 controller, Context context, com.adcolony.sdk.r_2 message, AdRequestListener listener, String adId) {
        this.controller = controller;
        this.context = context;
        this.message = message;
        this.listener = listener;
        this.adId = adId;
    }

    @Override
    public void run() {
        com.adcolony.sdk.f_2 adHandle = new com.adcolony.sdk.f_2(this.context, this.message, this.listener);
        synchronized (this.controller.g) {
            // the request is no longer pending, drop the created view
            if (this.controller.e.remove(this.adId) == null) {
                return;
            }
            this.controller.f.put(this.adId, adHandle);
        }

        adHandle.setOmidManager(this.listener.adBinder);
        if (adHandle.K != null) {
            adHandle.getWebView().u();
        }
        this.listener.adBinder = null;
        this.listener.onRequestFilled(adHandle);
    }
}
