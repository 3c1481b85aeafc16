// Stand-in for Play Billing's BillingClientImpl under the made-up name the recovered billing code uses (not
// served). It never connects, supports no extra feature, and hands every failure to the purchases listener.
package purchases;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class PurchaseClientImpl extends n2.b_2 {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final String libraryVersion = "3.0.3";
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiSkuSupported;
    public boolean offerTokenSupported;
    public boolean api9Supported;
    public boolean api15Supported;
    public boolean pendingPurchasesEnabled;
    private final n2.g_2 listener;

    public PurchaseClientImpl(Context context, n2.g_2 listener) {
        super(context);
        this.listener = listener;
    }

    public boolean isReady() {
        return a();
    }

    public Future<?> submit(Callable<?> call, long timeoutMillis, Runnable onTimeout, Handler resultHandler) {
        return e(call, timeoutMillis, onTimeout, resultHandler);
    }

    /** Hands a failed purchase flow to the purchases listener, with no purchases. */
    public void deliverResult(PurchaseResult result) {
        if (listener != null) {
            listener.v0(result instanceof n2.e_2 ? (n2.e_2) result : new n2.e_2(result.responseCode), null);
        }
    }
}
