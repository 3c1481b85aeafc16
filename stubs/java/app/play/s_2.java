// Stand-in for a Play Billing internal (not served): the SKU details query. Billing is unavailable here,
// so it answers BILLING_UNAVAILABLE with no details.
package app.play;

import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.concurrent.Callable;

public final class s_2 implements Callable<Object> {
    private final n2.b_2 client;
    private final SkuDetailsResponseListener listener;

    public s_2(n2.b_2 client, String skuType, List<p_2> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        client.b().post(() -> listener.c(new n2.e_2(3), null));
        return null;
    }
}
