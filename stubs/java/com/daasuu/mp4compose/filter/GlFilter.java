// Replacement for Mp4Composer's GL filter (see ../composer/Mp4Composer.java): each filter names
// the ffmpeg filter that does its work. This one leaves the picture as it is.
package com.daasuu.mp4compose.filter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class GlFilter {
    /** The replacement's own: the ffmpeg filter for this one. */
    protected String ffmpegFilter() {
        return "null";
    }

    /** The replacement's own: the inputs the filter reads besides the video (-i options). */
    public List<String> ffmpegInputs() throws IOException {
        return Collections.emptyList();
    }

    /** The replacement's own: the filter graph part from the in label to the out label. */
    public String ffmpegGraph(String in, String out) {
        return in + ffmpegFilter() + out;
    }

    public void release() {
    }

    /** The same expression of val (0-255) for the red, green and blue channels. */
    static String lutrgb(String expression) {
        return "lutrgb=r='" + expression + "':g='" + expression + "':b='" + expression + "'";
    }
}
