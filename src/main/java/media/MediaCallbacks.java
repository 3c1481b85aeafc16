package media;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.StatisticsCallback;

/**
 * The callbacks the app gives FFmpeg at start: the app shows no FFmpeg output or progress, so
 * both ignore what they are handed.
 */
public final class MediaCallbacks {
    public static final LogCallback LOG = message -> { };
    public static final StatisticsCallback LISTENER = statistics -> { };
}
