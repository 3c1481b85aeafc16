// Replacement for the Transcoder library's silence source (see ../Transcoder.java).
package com.otaliastudios.transcoder.source;

import java.util.Arrays;
import java.util.List;

/**
 * Here the silence is an ffmpeg anullsrc input of the given length.
 */
public class BlankAudioDataSource implements DataSource {
    private final long durationUs;

    public BlankAudioDataSource(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public List<String> ffmpegInput() {
        return Arrays.asList("-f", "lavfi", "-t", durationUs + "us", "-i", "anullsrc=r=44100:cl=stereo");
    }
}
