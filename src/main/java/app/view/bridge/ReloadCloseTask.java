/*
 * Runnable that acts only when j_2.a is an AdActivity. It calls the controller's a with that
 * context, an empty JsonDict and a reload reason. It then passes the container stored under adId
 * in the controller's b map to c, and finally calls b() on the stored message.
 */
package app.view.bridge;

import android.content.Context;

public class ReloadCloseTask implements Runnable {
    public final String adId;
    public final com.adcolony.sdk.m_2 controller;
    public final com.adcolony.sdk.r_2 message;

    public ReloadCloseTask(com.adcolony.sdk.m_2 controller, String adId, com.adcolony.sdk.r_2 message) {
        this.controller = controller;
        this.adId = adId;
        this.message = message;
    }

    @Override
    public void run() {
        Context context = com.adcolony.sdk.j_2.a;
        if (context instanceof AdActivity) {
            this.controller.a(context, new JsonDict(), "Controller was reloaded and current ad was closed");
            com.adcolony.sdk.l_2 adContainer = this.controller.b.get(this.adId);
            // A missing container skips the c call, but the message is still handled.
            if (adContainer != null) {
                this.controller.c(adContainer);
            }

            com.adcolony.sdk.r_2 message = this.message;
            if (message != null) {
                message.b();
            }
        }
    }
}
