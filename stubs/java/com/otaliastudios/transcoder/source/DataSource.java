// Replacement for the Transcoder library's data source (see ../Transcoder.java).
package com.otaliastudios.transcoder.source;

import java.util.List;

public interface DataSource {
    long getDurationUs();

    /** The replacement's own: the ffmpeg options that open this source as one input. */
    List<String> ffmpegInput();
}
