// Replacement for Mobile FFmpeg's log line (a native library that is not served).
package com.arthenica.mobileffmpeg;

public class LogMessage {
    public final String text;

    public LogMessage(String text) {
        this.text = text;
    }
}
