// Stand-in for a Play Billing internal (not served): what a SKU query that timed out answers.
package n2;

import com.android.billingclient.api.SkuDetailsResponseListener;

public final class i_2 implements Runnable {
    private final SkuDetailsResponseListener listener;

    public i_2(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.c(new e_2(-3), null);
    }
}
