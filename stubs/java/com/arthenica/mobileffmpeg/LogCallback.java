// Replacement for Mobile FFmpeg's log callback (a native library that is not served).
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
