/*
 * Runnable that passes the handle's h field to b_2.a. The listener is only null-checked, so a null
 * listener makes run throw NullPointerException after that call.
 */
package app.view.bridge;

import java.util.Objects;

public class AdShowTask implements Runnable {
    public final com.adcolony.sdk.h_2 adHandle;
    public final AdListener listener;

    public AdShowTask(com.adcolony.sdk.h_2 handle, AdListener listener) {
        this.adHandle = handle;
        this.listener = listener;
    }

    @Override
    public void run() {
        com.adcolony.sdk.b_2.a(this.adHandle.h);
        Objects.requireNonNull(this.listener);
    }
}
