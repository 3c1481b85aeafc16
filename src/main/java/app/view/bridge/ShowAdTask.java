/*
 * Runnable that clears the z flag on j_2.d(), then passes the handle's h field and the listener to
 * b_2.h.
 */
package app.view.bridge;

import java.util.Objects;

import adapters.AdAdapter;

public class ShowAdTask implements Runnable {
    public final com.adcolony.sdk.h_2 adHandle;
    public final AdListener listener;

    public ShowAdTask(com.adcolony.sdk.m_2 controller, AdListener listener, com.adcolony.sdk.h_2 adHandle) {
        this.listener = listener;
        this.adHandle = adHandle;
    }

    @Override
    public void run() {
        com.adcolony.sdk.j_2.d().z = false;
        // The listener must be an AdAdapter.Selection; any other AdListener throws
        // ClassCastException after z has already been cleared.
        AdListener selection = (AdAdapter.Selection) this.listener;
        Objects.requireNonNull(selection);
        com.adcolony.sdk.b_2.h(this.adHandle.h, selection);
    }
}
