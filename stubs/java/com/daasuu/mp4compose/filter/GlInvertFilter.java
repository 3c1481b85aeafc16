// Replacement for Mp4Composer's colour invert filter (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlInvertFilter extends GlFilter {
    @Override
    protected String ffmpegFilter() {
        return "negate";
    }
}
