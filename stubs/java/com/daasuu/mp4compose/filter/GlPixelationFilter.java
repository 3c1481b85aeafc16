// Replacement for Mp4Composer's pixelation filter (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlPixelationFilter extends GlFilter {
    @Override
    protected String ffmpegFilter() {
        return "pixelize=w=10:h=10";
    }
}
