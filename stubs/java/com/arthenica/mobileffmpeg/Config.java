// Replacement for Mobile FFmpeg's Config (a native library that is not served); only the members
// this project calls.
package com.arthenica.mobileffmpeg;

public class Config {
    static LogCallback logCallback;
    static StatisticsCallback statisticsCallback;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
