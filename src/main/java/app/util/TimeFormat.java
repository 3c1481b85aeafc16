/*
 * Formats millisecond durations as minutes and seconds, and large counts with metric suffixes.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeFormat {

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    public static String formatDuration(long duration) {
        // Whole hours are removed, so 3,725,000 ms (1 h 2 min 5 s) prints "02:05" and the hour is
        // dropped.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatCount(long count) {
        if (count < 1000) return "" + count;
        // exp is the power of 1000: 1,500,000 gives exp 2 and "1.5 M"; the default locale may
        // print a comma as the decimal mark.
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.1f %c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }
}
