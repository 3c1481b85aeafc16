// Stand-in for the Facebook SDK's app events logger (not served), under the machine-made name the recovered
// login code uses: a.f = logs an event. Nothing is sent anywhere.
package com.facebook.appevents;

import android.os.Bundle;

public final class w_2 {
    public final Logger a = new Logger();

    public static final class Logger {
        public void f(String eventName, Double valueToSum, Bundle parameters) {
        }
    }
}
