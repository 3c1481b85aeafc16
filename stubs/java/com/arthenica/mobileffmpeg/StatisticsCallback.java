// Replacement for Mobile FFmpeg's statistics callback (a native library that is not served).
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
