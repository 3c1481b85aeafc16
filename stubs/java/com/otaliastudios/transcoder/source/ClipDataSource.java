// Replacement for the Transcoder library's clip of a source (see ../Transcoder.java): the part of
// the source from startUs to endUs.
package com.otaliastudios.transcoder.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClipDataSource implements DataSource {
    private final DataSource source;
    private final long startUs;
    private final long endUs;

    public ClipDataSource(DataSource source, long startUs, long endUs) {
        this.source = source;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public long getDurationUs() {
        return endUs - startUs;
    }

    @Override
    public List<String> ffmpegInput() {
        List<String> input = new ArrayList<>(Arrays.asList("-ss", startUs + "us", "-t", (endUs - startUs) + "us"));
        input.addAll(source.ffmpegInput());
        return input;
    }
}
