// Stand-in for a Play Billing internal (not served): what a consume call that timed out answers.
package n2;

import com.android.billingclient.api.ConsumeResponseListener;

public final class u_2 implements Runnable {
    private final ConsumeResponseListener listener;
    private final f_2 params;

    public u_2(ConsumeResponseListener listener, f_2 params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(new e_2(-3), params.a);
    }
}
