// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package logging;

import android.util.Log;

public final class AdLog {
    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
