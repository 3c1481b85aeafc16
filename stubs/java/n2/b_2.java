// Stand-in for Play Billing's BillingClientImpl (not served), under the machine-made name the recovered code
// uses: a = isReady, b = the handler results are posted on, d = the result of a call that could not be
// scheduled, e = runs a billing call off the main thread with a timeout. The client never connects.
package n2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b_2 extends app.play.BillingConnection {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    public b_2(Context context) {
        this.context = context;
    }

    @Override
    public boolean a() {
        return false;
    }

    public Handler b() {
        return handler;
    }

    public e_2 d() {
        return l_2.j;
    }

    public Future<?> e(Callable<?> call, long timeoutMillis, final Runnable onTimeout, Handler resultHandler) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        final Future<?> future = executor.submit(call);
        resultHandler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    /** Answers BILLING_UNAVAILABLE: there is no Play Store here. */
    @Override
    public void startConnection(final c_2 listener) {
        handler.post(() -> listener.a(new e_2(3)));
    }

    @Override
    public void endConnection() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
