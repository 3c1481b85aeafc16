// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package ads;

import android.os.Handler;
import android.os.Looper;

public final class Threads {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
