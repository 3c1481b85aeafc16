// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import java.util.concurrent.Callable;

public class TaskExecutor {
    public <T> PendingFuture<T> submit(Callable<T> callable) {
        return new PendingFuture<>();
    }
}
