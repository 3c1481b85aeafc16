// Replacement for Mobile FFmpeg's Config (a native library that is not served); only the members
// this project calls.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static LogCallback logCallback;
    static StatisticsCallback statisticsCallback;
    static volatile String lastCommandOutput;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** What the last run of ffmpeg printed. */
    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }
}
