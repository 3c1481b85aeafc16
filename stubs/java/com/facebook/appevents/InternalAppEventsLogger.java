// Stand-in for the Facebook SDK's app events logger (not served): loggerImpl.logEvent logs an event.
// Nothing is sent anywhere.
package com.facebook.appevents;

import android.os.Bundle;

public final class InternalAppEventsLogger {
    public final Logger loggerImpl = new Logger();

    public static final class Logger {
        public void logEvent(String eventName, Double valueToSum, Bundle parameters) {
        }
    }
}
