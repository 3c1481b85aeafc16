// Replacement for Mobile FFmpeg's progress statistics (a native library that is not served).
package com.arthenica.mobileffmpeg;

public class Statistics {
    public final int time;

    public Statistics(int time) {
        this.time = time;
    }
}
