// Stand-in for Google Play services' TaskExecutors (the main-thread executor) under the made-up name the
// recovered phone login uses.
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CallbackExecutors {
    public static final Executor DEFAULT = new Handler(Looper.getMainLooper())::post;
}
