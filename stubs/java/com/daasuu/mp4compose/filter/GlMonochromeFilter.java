// Replacement for Mp4Composer's monochrome filter (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlMonochromeFilter extends GlFilter {
    @Override
    protected String ffmpegFilter() {
        return "monochrome";
    }
}
