// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import java.util.concurrent.Executor;

public final class AdExecutors {
    public static final Executor DEFAULT = Runnable::run;
}
