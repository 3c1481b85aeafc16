// Stand-in for AdColony's internal logger (the SDK is not served).
package com.adcolony.sdk;

import android.util.Log;

public final class AdColonyLog {
    /** Logs the message at the AdColony level given (0 debug, 1 info, 2 warning, else error). */
    public static void log(int level, int type, String message, boolean echo) {
        switch (level) {
            case 0:
                Log.d("AdColony", message);
                break;
            case 1:
                Log.i("AdColony", message);
                break;
            case 2:
                Log.w("AdColony", message);
                break;
            default:
                Log.e("AdColony", message);
        }
    }
}
