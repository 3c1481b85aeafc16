package util;

import app.util.TimeFormat;

/**
 * Short counts such as 1.2K (ClipGridFragment).
 */
public final class NumberUtil {

    public static String formatCount(int count) {
        return TimeFormat.formatCount(count);
    }

    private NumberUtil() {
    }
}
