// Replacement for Mp4Composer's vignette filter (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlVignetteFilter extends GlFilter {
    @Override
    protected String ffmpegFilter() {
        return "vignette=PI/4";
    }
}
