package util;

import app.util.TimeFormat;

/**
 * Short counts such as 1.2K (FollowersFragment).
 */
public final class CountFormat {

    public static String formatCount(int count) {
        return TimeFormat.formatCount(count);
    }

    private CountFormat() {
    }
}
