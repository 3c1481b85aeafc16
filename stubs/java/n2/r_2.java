// Stand-in for a Play Billing internal (not served): the consume call. Nothing is ever owned here, so it
// answers ITEM_NOT_OWNED.
package n2;

import com.android.billingclient.api.ConsumeResponseListener;

import java.util.concurrent.Callable;

public final class r_2 implements Callable<Object> {
    private final b_2 client;
    private final f_2 params;
    private final ConsumeResponseListener listener;

    public r_2(b_2 client, f_2 params, ConsumeResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        client.b().post(() -> listener.onConsumeResponse(new e_2(8), params.a));
        return null;
    }
}
