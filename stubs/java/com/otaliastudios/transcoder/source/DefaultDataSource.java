// Replacement for the Transcoder library's media file source (see ../Transcoder.java): a file
// that ffmpeg opens, its length read by `ffprobe`.
package com.otaliastudios.transcoder.source;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public abstract class DefaultDataSource implements DataSource {
    abstract String path();

    /** The length in microseconds, or -1 when ffprobe cannot read it. */
    @Override
    public long getDurationUs() {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path()).start();
            try (InputStream in = process.getInputStream()) {
                String seconds = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                process.waitFor();
                return Math.round(Double.parseDouble(seconds) * 1_000_000);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public List<String> ffmpegInput() {
        return Arrays.asList("-i", path());
    }
}
