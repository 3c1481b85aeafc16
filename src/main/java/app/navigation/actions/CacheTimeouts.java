/*
 * Holds millisecond durations, each converted by TimeUnit from seconds, minutes or hours when the
 * class initializes.
 */
package app.navigation.actions;

import java.util.concurrent.TimeUnit;

public final class CacheTimeouts {

    /**
     * 600 seconds is 600000 ms, the same value as TEN_MINUTES_MILLIS.
     */
    public static final long LONG_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(600L);
    public static final long SHORT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5L);
    /** The trimmer's longest and shortest selection, the same values as above. */
    public static final long longTimeoutMillis = LONG_TIMEOUT_MILLIS;
    public static final long shortTimeoutMillis = SHORT_TIMEOUT_MILLIS;
    /**
     * 12 hours is 43200000 ms, the largest duration here.
     */
    public static final long HALF_DAY_MILLIS = TimeUnit.HOURS.toMillis(12L);
    public static final long FIFTEEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(15L);
    public static final long HALF_MINUTE_MILLIS = TimeUnit.SECONDS.toMillis(30L);
    public static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1L);
    public static final long TEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(10L);
}
